/*
 * Exposes web-window operations to page JavaScript: opening, showing, hiding, listing, closing and
 * sizing windows held by the WebViewProvider that surfaceProvider() returns. Many entry points are
 * stubs that call unsupported() or reply with a fixed value through stubReply or respond.
 * @JavascriptInterface methods run off the UI thread, so visibility and close requests are posted
 * to the main looper. openWebFace and windowInit instead make the calling thread wait for a
 * result. The Optional used here exposes a value field directly, and a null value stands for
 * empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

public class WebWindowBridge extends BaseWebWindowApi {
    /**
     * Bound to the main looper, so every runnable posted here touches views on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread through closeWindow; when no provider is set it does nothing.
     */
    public void closeTrackedWindow(int windowId) {
        Object value = surfaceProvider().value;
        if (value != null) {
            ((WebViewProvider) value).close(windowId);
        }
    }

    /**
     * Acts only when info.visible is non-null, so a missing field leaves the window's visibility
     * as it is.
     */
    public void applyVisibilityFromInfo(int windowId, WindowInfo info) {
        Object value = Optional.ofNullable(info.visible).value;
        if (value != null) {
            setWindowVisibility(windowId, (Boolean) value);
        }
    }

    /**
     * When no context is set, idHolder keeps its starting value, which is -1 in windowInit.
     */
    public void resolveWindowIdFromContext(WindowInfo info, AtomicInteger idHolder) {
        Object value = context().value;
        if (value != null) {
            resolveWindowIdInContext(info, idHolder, (Context) value);
        }
    }

    public static String stripFilePrefix(String url) {
        return url.replaceAll("file://", "");
    }

    public static Optional resolveWindow(Context context, String url, WebViewProvider provider) {
        return provider.findWindow(context, url);
    }

    public static Optional resolveWindowForInfo(Context context, WindowInfo info, WebViewProvider provider) {
        return provider.findWindow(context, info.url);
    }

    /**
     * Subscribe body for the CreateSingle built in openWebFace, so the observer must be that
     * emitter. It emits exactly one success: the provider's lookup result wrapped again, or EMPTY
     * when there is no provider. The inner Optional may itself be empty.
     */
    public void createWindowAsync(Context context, String url, SingleObserver observer) throws Exception {
        Optional providerOpt = surfaceProvider();
        Optional result = !providerOpt.isPresent()
                ? Optional.EMPTY
                : Optional.of(resolveWindow(context, url, (WebViewProvider) providerOpt.value));
        Object value = result.value;
        if (value != null) {
            Optional window = (Optional) value;
            ((CreateSingle.Emitter) observer).onSuccess(window);
        } else {
            emitEmptyResult(observer);
        }
    }

    public static void emitEmptyResult(SingleObserver observer) {
        ((CreateSingle.Emitter) observer).onSuccess(Optional.EMPTY);
    }

    /**
     * An empty window becomes an empty Maybe, so the later id mapping is skipped and blockingGet
     * yields null, which openWebFace turns into -1.
     */
    public static MaybeSource toMaybeSource(Optional window) {
        if (window.isPresent()) {
            JsCallback webView = (JsCallback) window.get();
            NullChecks.requireNonNull(webView, "item is null");
            return new MaybeJust<>(webView);
        }
        return MaybeEmpty.INSTANCE;
    }

    /**
     * The order here is width, height, x, y, unlike resizeWebWindow's x, y, width, height.
     */
    public static void setWebViewBounds(int width, int height, int x, int y, JsCallback window) {
        window.setSize(width, height);
        window.setPosition(x, y);
    }

    public void setWindowVisibility(int windowId, Boolean visible) {
        // Unboxed before posting, so the posted lambda captures a primitive.
        // applyVisibilityFromInfo only calls this with a non-null value.
        boolean show = visible;
        mainHandler.post(() -> surfaceProvider().ifPresent(provider -> {
            if (show) provider.show(windowId);
            else provider.hide(windowId);
        }));
    }

    public static void addWebViewId(WindowIdList list, JsCallback callback) {
        list.ids.add(Integer.valueOf(callback.getWebViewId()));
    }

    /**
     * Drains the stream's iterator, so the same ElementStream yields nothing on a second pass.
     */
    public static void addWebViewIds(WindowIdList list, ElementStream windows) {
        while (windows.iterator.hasNext()) {
            addWebViewId(list, (JsCallback) windows.iterator.next());
        }
    }

    /**
     * These deprecated overrides only delegate to the base class; the annotation on each override
     * is what lets page script reach it on this class.
     */
    @Override
    @JavascriptInterface
    @Deprecated
    public void InitWebWindow() {
        super.InitWebWindow();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void openWebWindow(String url) {
        super.openWebWindow(url);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void openWebWindow(String url, String features) {
        super.openWebWindow(url, features);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void openMediaPlayer(String url, String name) {
        super.openMediaPlayer(url, name);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void openDownloadManager(String url) {
        super.openDownloadManager(url);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void showBrowserBookmarks() {
        super.showBrowserBookmarks();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void addBrowserBookmark() {
        super.addBrowserBookmark();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void openWebFavorites(String bookmark, String position) {
        super.openWebFavorites(bookmark, position);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void setBookmarkImplUrl(String url) {
        super.setBookmarkImplUrl(url);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void closeWebWindow() {
        super.closeWebWindow();
    }

    @JavascriptInterface
    public boolean IsScreenSaverWindowExist() {
        // Always reports that no screen-saver window exists.
        return stubReply(Boolean.FALSE);
    }

    @JavascriptInterface
    public void InitWebWindow(String param) {
        unsupported();
    }

    @JavascriptInterface
    public void setWebFaceInitAttr(String attrs) {
        unsupported();
        // The attributes are still kept under the "web-face" key after the unsupported() call.
        attributes().put("web-face", attrs);
    }

    @JavascriptInterface
    public void setVirtualKeyboardInitAttr(String attrs) {
        unsupported();
        // Stored under "keyboard", next to the "web-face" entry kept by setWebFaceInitAttr.
        attributes().put("keyboard", attrs);
    }

    @JavascriptInterface
    public String GetFocusedInputInfo() {
        // Replies with a freshly built FocusedInputInfo, not data from any real input field.
        return stubReply(new FocusedInputInfo().toString());
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String param) {
        unsupported();
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String param, int x, int y) {
        unsupported();
    }

    @JavascriptInterface
    public void SetFocusedInputText(String text) {
        unsupported();
    }

    @JavascriptInterface
    public void InitWebWindow(String url, String name) {
        unsupported();
    }

    @JavascriptInterface
    public void initWebWindow(String param) {
        unsupported();
    }

    // Local web-face paths open the URL given in their "url" query parameter; other URLs get a new web window.
    @JavascriptInterface
    public int openWebFace(String url) {
        ensureConfigured();
        // Stays -1 on the local-path branch and when URL parsing or decoding fails.
        int windowId = -1;
        try {
            if (url.startsWith("/home/web")) {
                String query = new URL("file://" + url).getQuery();
                String[] params = query == null ? new String[0] : query.split("&");
                HashMap map = new HashMap<>();
                for (String param : params) {
                    // Entries without exactly one "=" are logged and dropped: "a=" splits to one
                    // part and "a=b=c" to three. For a repeated key, the later entry replaces the
                    // earlier one.
                    String[] pair = param.split("=");
                    if (pair.length == 2) {
                        map.put(pair[0], pair[1]);
                    } else {
                        Logger.logger.warn("Incorrect query param length (%s): -> %d", param, pair.length);
                    }
                }
                if (map.containsKey("url")) {
                    String target = URLDecoder.decode((String) map.get("url"), "utf-8");
                    // The decoded URL is handed to another activity through an intent; no window
                    // id comes back, so this branch returns -1.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Object value = context().value;
                    if (value != null) {
                        ((Context) value).startActivity(intent);
                    }
                } else {
                    Logger.logger.warn("URL param not found!");
                }
            } else {
                Context context = context().orElse(null);
                if (context == null) {
                    Logger.logger.error("Context not set");
                    return -1;
                }
                // The chain runs createWindowAsync on the io scheduler, flattens the Optional to a
                // Maybe, maps the window to its web view id, then blocks this thread for the
                // result.
                SubscribeAction creation = observer -> createWindowAsync(context, url, observer);
                NullChecks.requireNonNull(creation, "onSubscribe is null");
                CreateSingle created = new CreateSingle<>(creation);
                Scheduler scheduler = Schedulers.io();
                NullChecks.requireNonNull(scheduler, "scheduler is null");
                SingleSubscribeOn onScheduler = new SingleSubscribeOn<>(created, scheduler);
                Function toSource = (Function<Optional, MaybeSource>) WebWindowBridge::toMaybeSource;
                NullChecks.requireNonNull(toSource, "mapper is null");
                FlatMapSingle flatMapped = new FlatMapSingle<>(onScheduler, toSource);
                Function toId = (Function<JsCallback, Integer>) JsCallback::getWebViewId;
                NullChecks.requireNonNull(toId, "mapper is null");
                Maybe mapped = new MapValue<>(flatMapped, toId);
                BlockingMultiObserver blocking = new BlockingMultiObserver<>();
                mapped.subscribe(blocking);
                // blockingGet waits until the chain finishes and rethrows any error raised in it;
                // a null result means no window was found.
                Integer id = (Integer) blocking.blockingGet();
                if (id == null) {
                    return -1;
                }
                windowId = id;
                // A negative id throws IllegalStateException, which the catch below does not
                // handle.
                if (windowId < 0) {
                    Logger.logger.error("Window ID is %d", windowId);
                    throw new IllegalStateException("Window ID cannot be < 0, but it is " + windowId);
                }
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            Logger.logger.logException(e);
        }
        return windowId;
    }

    @JavascriptInterface
    public void openWebCfgPortal(String url) {
        unsupported();
    }

    @JavascriptInterface
    public boolean windowShow(int windowId) {
        Optional providerOpt = surfaceProvider();
        Optional window;
        if (!providerOpt.isPresent()) {
            window = Optional.EMPTY;
        } else {
            window = ((WebViewProvider) providerOpt.value).getWindow(windowId);
            // The provider's getWindow must not return null; a null fails here on the calling
            // thread.
            Objects.requireNonNull(window);
        }
        Object value = window.value;
        if (value != null) {
            mainHandler.post(() -> ((JsCallback) value).setVisibility(View.VISIBLE));
        }
        // Replies true whether or not the window exists, and before the posted visibility change
        // has run.
        return respond(Boolean.TRUE);
    }

    @JavascriptInterface
    public boolean windowHide(int windowId) {
        ensureConfigured();
        boolean result = respond(Boolean.TRUE);
        // The portal window is never hidden through this call, although the reply is still true.
        if (windowId != PortalBrowser.PORTAL_WINDOW) {
            mainHandler.post(() -> surfaceProvider().ifPresent(p -> {
                if (false) p.show(windowId);
                else p.hide(windowId);
            }));
        }
        return result;
    }

    @JavascriptInterface
    public String windowList() {
        WindowIdList list = new WindowIdList();
        Optional providerOpt = surfaceProvider();
        // With no provider the list stays empty, so the reply is the string form of an empty
        // WindowIdList.
        Object value = (!providerOpt.isPresent()
                ? Optional.EMPTY
                : Optional.of(((WebViewProvider) providerOpt.value).getCallbacks())).value;
        if (value != null) {
            addWebViewIds(list, (ElementStream) value);
        }
        return respond(list.toString());
    }

    @JavascriptInterface
    public int windowActive() {
        Optional providerOpt = surfaceProvider();
        Optional active;
        if (!providerOpt.isPresent()) {
            active = Optional.EMPTY;
        } else {
            active = ((WebViewProvider) providerOpt.value).getJsCallback();
            Objects.requireNonNull(active);
        }
        // Replies -1 when there is no provider or no active callback; otherwise it replies with
        // the active callback's web view id.
        return respond(((Integer) (!active.isPresent()
                ? Optional.EMPTY
                : Optional.of(Integer.valueOf(((JsCallback) active.value).getWebViewId()))).orElse(-1))
                .intValue());
    }

    @JavascriptInterface
    public String windowInfo(int windowId) {
        WindowInfo info = new WindowInfo();
        // Optional.of on a new object is always present, so the visibility step always runs. It
        // has an effect only if the new WindowInfo's visible field is non-null.
        Object value = Optional.of(info).value;
        if (value != null) {
            applyVisibilityFromInfo(windowId, (WindowInfo) value);
        }
        // The reply describes the freshly built WindowInfo, not the window's actual state.
        return stubReply(info.toString());
    }

    public void resolveWindowIdInContext(WindowInfo info, AtomicInteger idHolder, Context ctx) {
        Optional providerOpt = surfaceProvider();
        Optional window;
        if (!providerOpt.isPresent()) {
            window = Optional.EMPTY;
        } else {
            // The window is looked up by info.url; idHolder is written only when a window is
            // found.
            window = resolveWindowForInfo(ctx, info, (WebViewProvider) providerOpt.value);
            Objects.requireNonNull(window);
        }
        Optional id = !window.isPresent()
                ? Optional.EMPTY
                : Optional.of(Integer.valueOf(((JsCallback) window.value).getWebViewId()));
        Object value = id.value;
        if (value != null) {
            idHolder.set((Integer) value);
        }
    }

    // Resolves the window on the main thread and returns its id, or -1.
    @JavascriptInterface
    public int windowInit(String json) {
        ensureConfigured();
        // The JSON arguments are parsed into a WindowInfo, whose url field drives the lookup.
        WindowInfo info = parseArgs(json, WindowInfo.class);
        AtomicInteger idHolder = new AtomicInteger(-1);
        BlockingTask.Body body = () -> resolveWindowIdFromContext(info, idHolder);
        BlockingTask task = new BlockingTask(body);
        // The lookup body is posted to the main looper, because it runs the provider lookup on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(task.runnable);
        synchronized (task.semaphore) {
            task.semaphore.tryAcquire();
        }
        idHolder.get();
        return idHolder.get();
    }

    @JavascriptInterface
    public boolean windowAttr(int windowId, String attrInfo) {
        // The attribute string is ignored; the reply is always true.
        return respond(Boolean.TRUE);
    }

    @JavascriptInterface
    public boolean closeWindow(int windowId) {
        // Same effect as windowClose; both close through the provider on the main thread. Without
        // a context nothing happens, but the reply is still true.
        Runnable runnable = () -> closeTrackedWindow(windowId);
        Object value = context().value;
        if (value != null) {
            CommonUtils.runOnMainThread((Context) value, runnable);
        }
        return respond(Boolean.TRUE);
    }

    @JavascriptInterface
    public boolean windowClose(int windowId) {
        // Without a context the close is skipped, yet the reply is still true.
        Runnable runnable = () -> closeWindowOnMain(windowId);
        Object value = context().value;
        if (value != null) {
            CommonUtils.runOnMainThread((Context) value, runnable);
        }
        return respond(Boolean.TRUE);
    }

    public void closeWindowOnMain(int windowId) {
        Object value = surfaceProvider().value;
        if (value != null) {
            ((WebViewProvider) value).close(windowId);
        }
    }

    @JavascriptInterface
    public void hideWindow(int windowId) {
        ensureConfigured();
        // Unlike windowHide, there is no portal-window check here, so any id is hidden.
        mainHandler.post(() -> surfaceProvider().ifPresent(p -> {
            if (false) p.show(windowId);
            else p.hide(windowId);
        }));
    }

    @JavascriptInterface
    public void raiseWebWindow() {
        unsupported();
    }

    @JavascriptInterface
    public void raiseWebFaceWindow() {
        unsupported();
    }

    @JavascriptInterface
    public boolean IsWebVkWindowExist() {
        return stubReply(Boolean.FALSE);
    }

    @JavascriptInterface
    public void resizeWebWindow(int x, int y, int width, int height) {
        ensureConfigured();
        Object value = callback().value;
        if (value != null) {
            // The JavaScript argument order is remapped to setWebViewBounds' width, height, x, y
            // order.
            setWebViewBounds(width, height, x, y, (JsCallback) value);
        }
    }

    @JavascriptInterface
    @Deprecated
    public void VkSetFocus(boolean hasFocus) {
        ensureConfigured();
        Optional providerOpt = surfaceProvider();
        Optional focused;
        if (!providerOpt.isPresent()) {
            focused = Optional.EMPTY;
        } else {
            // Focus goes to the provider's active callback, not to a window chosen by id; hasFocus
            // is not used.
            focused = ((WebViewProvider) providerOpt.value).getJsCallback();
            Objects.requireNonNull(focused);
        }
        Object value = focused.value;
        if (value != null) {
            ((JsCallback) value).requestFocus();
        }
    }

    @JavascriptInterface
    public String getCurrWebUrl() {
        Optional webView = callback();
        Optional url;
        if (!webView.isPresent()) {
            url = Optional.EMPTY;
        } else {
            url = Optional.of(((JsCallback) webView.value).getUrl());
        }
        Object cleaned = (!url.isPresent() ? Optional.EMPTY : Optional.of(stripFilePrefix((String) url.value))).value;
        return respond((String) (cleaned == null ? "" : cleaned));
    }

    public WebWindowBridge(JsCallback listener) {
        super(listener);
    }
}
