package unnamed;

import java.io.IOException;

/** Stands in for OkHttp's Callback under the app's name. */
public interface ResponseCallback {
    void onResponse(CallHandle call, RawResponse response) throws IOException;

    void onFailure(CallHandle call, IOException e);
}
