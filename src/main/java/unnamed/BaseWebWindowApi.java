package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the page's window manager object (stbWindowMgr): the host of the page's web windows,
 * the settings the page gives for windows the box does not make, and the box's older window calls,
 * which are not supported here and do nothing.
 */
public abstract class BaseWebWindowApi extends BaseBridge {

    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    public BaseWebWindowApi(JsCallback callback) {
        super(callback);
    }

    /** The host of this page's web windows. */
    public Optional<WebViewProvider> surfaceProvider() {
        return callback == null ? Optional.empty() : callback.getManagerOptional();
    }

    public Map<String, String> attributes() {
        return attributes;
    }

    /** Logs a call that is not supported. */
    public void unsupported() {
        Logger.tag(getClass().getSimpleName()).warn("%s is not supported", new Throwable().getStackTrace()[1].getMethodName());
    }

    /** The fixed answer of a call that is not supported. */
    public <T> T stubReply(T value) {
        unsupported();
        return respond(value);
    }

    @Deprecated
    public void InitWebWindow() {
        unsupported();
    }

    @Deprecated
    public void openWebWindow(String url) {
        unsupported();
    }

    @Deprecated
    public void openWebWindow(String url, String features) {
        unsupported();
    }

    @Deprecated
    public void openMediaPlayer(String url, String name) {
        unsupported();
    }

    @Deprecated
    public void openDownloadManager(String url) {
        unsupported();
    }

    @Deprecated
    public void showBrowserBookmarks() {
        unsupported();
    }

    @Deprecated
    public void addBrowserBookmark() {
        unsupported();
    }

    @Deprecated
    public void openWebFavorites(String bookmark, String position) {
        unsupported();
    }

    @Deprecated
    public void setBookmarkImplUrl(String url) {
        unsupported();
    }

    @Deprecated
    public void closeWebWindow() {
        unsupported();
    }
}
