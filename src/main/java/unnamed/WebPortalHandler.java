package unnamed;

import android.content.Context;

/** StalkerChannelLoader under the name the XHR helper gives it: supports is containsKnownAction. */
public class WebPortalHandler extends StalkerChannelLoader {

    public WebPortalHandler(Context context) {
        super(context);
    }

    public static boolean supports(String url) {
        return containsKnownAction(url);
    }
}
