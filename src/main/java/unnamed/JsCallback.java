package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import java.net.URI;

/**
 * What a page's Java objects and the app see of a portal web view (EmuWebView): running script
 * in the page (evaluateJs), firing key events, navigation, layout, proxy and chroma settings.
 * The View methods are the web view's own.
 */
public interface JsCallback {

    /** Runs the script in the page, on the UI thread. */
    void evaluateJs(String js);

    /** Runs the script in the page, logging what it throws. */
    void evaluateJsSafe(String js);

    void fireEventAsync(String event);

    void navigate(URI url, boolean forceLoad);

    void loadUrl(String url);

    void postUrl(String url, byte[] postData);

    String getUrl();

    Uri getBaseUri();

    void release();

    void destroy();

    void showKeyboard(boolean show);

    PlaybackController getStbManager();

    Firmware getFirmware();

    void setProxy(String host, int port, String exclude);

    void setProxyHost(String host, int port);

    void setProxyEnabled(boolean enable);

    void setScaledOffset(int left, int top);

    void setViewport(int width, int height);

    void updateLayout();

    int getChromaKey();

    void setChromaKey(int key, int range);

    void setEnableChromaKey(boolean enabled);

    void setAlphaColor(int alphaColor);

    HttpClient getHttpClient();

    KeyEventListener getInputHandler();

    int getWebViewId();

    Activity getActivity();

    Optional<WebViewProvider> getManagerOptional();

    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    void invalidate();

    void setVisibility(int visibility);

    boolean requestFocus();

    /** The view's size is its viewport. */
    default void setSize(int width, int height) {
        setViewport(width, height);
    }

    /** The view's position is its scaled offset. */
    default void setPosition(int x, int y) {
        setScaledOffset(x, y);
    }
}
