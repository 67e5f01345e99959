package unnamed;

import android.content.Context;

/**
 * The host of the portal web views: the views (getCallbacks) and the active one, and the page's
 * web windows over the portal page, each by its web view id.
 */
public interface WebViewProvider {

    ElementStream<JsCallback> getCallbacks();

    Optional<JsCallback> getJsCallback();

    Optional<JsCallback> getWindow(int windowId);

    /** The window showing the URL, opened over the portal page where there is none. */
    Optional<JsCallback> findWindow(Context context, String url);

    void show(int windowId);

    void hide(int windowId);

    void close(int windowId);
}
