package unnamed;

import java.util.List;

import okhttp3.FormBody;

/** Stands in for OkHttp's FormBody under the app's name: names and values, pairwise. */
public final class FormContent extends RequestContent {

    public FormContent(List<String> names, List<String> values) {
        super(build(names, values));
    }

    private static FormBody build(List<String> names, List<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add(names.get(i), values.get(i));
        }
        return builder.build();
    }
}
