package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The host of the portal web view in the main screen: it shows the web fragment of the active
 * profile in the portal frame, hands out its input handler, its views (as a WebViewProvider) and
 * the component that fills it, and passes on the screen's lifecycle. The page's web windows are
 * web views over the portal page in the same frame; the portal page's view is window 1.
 */
public class PortalBrowser extends WebViewManager implements WebViewProvider {

    public static final int PORTAL_WINDOW = 1;

    public WebFragmentComponent component;
    public FrameLayout container;
    public WebFragment fragment;
    public boolean active = true;
    /** The page's web windows by id, in the order they were opened. */
    public final Map<Integer, EmuWebView> windows = new ConcurrentSkipListMap<>();
    public int nextWindowId = PORTAL_WINDOW + 1;

    public void setComponent(WebFragmentComponent component) {
        this.component = component;
        this.settings = component.parent.configProvider();
    }

    public WebFragmentComponent getComponent() {
        return component;
    }

    public void attachTo(FrameLayout container) {
        this.container = container;
    }

    public WebFragment createFragment(Activity activity, URI uri) {
        WebFragment fragment = new WebFragment(this, uri);
        fragment.onAttach(activity);
        return fragment;
    }

    /** Shows the fragment's web view in the portal frame in place of the one shown before. */
    public void showFragment(WebFragment fragment) {
        close();
        this.fragment = fragment;
        View view = fragment.onCreateView(LayoutInflater.from(container.getContext()), container, null);
        fragment.webView.setWebViewId(PORTAL_WINDOW);
        container.addView(view);
        fragment.onViewCreated(view, null);
    }

    /** Removes the web view shown, if any. */
    public void close() {
        if (fragment == null) return;
        WebFragment closing = fragment;
        fragment = null;
        if (closing.webView != null && container != null) {
            container.removeView(closing.webView);
        }
        closing.onDestroyView();
    }

    public EmuWebView getWebView() {
        return fragment == null ? null : fragment.webView;
    }

    public Optional<KeyEventListener> getInputHandler() {
        EmuWebView webView = getWebView();
        return Optional.ofNullable(webView == null ? null : webView.getInputHandler());
    }

    public void onResume() {
        if (fragment != null) fragment.onResume();
    }

    public void onPause() {
        if (fragment != null) fragment.onPause();
    }

    public void setActive(boolean active) {
        this.active = active;
        EmuWebView webView = getWebView();
        if (active && webView != null) webView.requestFocus();
    }

    /** Lays the web view out again and gives it the focus. */
    public void refreshInput() {
        EmuWebView webView = getWebView();
        if (webView != null) {
            webView.updateLayout();
            webView.requestFocus();
        }
    }

    /** Opens the on-screen keyboard over the page. */
    public void open(boolean show) {
        EmuWebView webView = getWebView();
        if (webView != null) webView.showKeyboard(show);
    }

    /** Reads the key mappings again. */
    public void refresh() {
        EmuWebView webView = getWebView();
        if (webView != null) ((RemoteControlHandler) webView.getInputHandler()).reloadRemotes();
    }

    @Override
    public ElementStream<JsCallback> getCallbacks() {
        List<JsCallback> views = new ArrayList<>();
        EmuWebView webView = getWebView();
        if (webView != null) views.add(webView);
        views.addAll(windows.values());
        return ElementStream.of(views);
    }

    @Override
    public Optional<JsCallback> getJsCallback() {
        return Optional.ofNullable(getWebView());
    }

    @Override
    public Optional<JsCallback> getWindow(int windowId) {
        for (Iterator<? extends JsCallback> i = getCallbacks().iterator; i.hasNext(); ) {
            JsCallback window = i.next();
            if (window.getWebViewId() == windowId) return Optional.of(window);
        }
        return Optional.empty();
    }

    /** Opens the window on the main thread, waiting for it there; a URL that cannot be opened gives none. */
    @Override
    public Optional<JsCallback> findWindow(Context context, String url) {
        for (EmuWebView window : windows.values()) {
            if (window.getCurrentURL().toString().equals(url)) return Optional.of(window);
        }
        FutureTask<JsCallback> opening = new FutureTask<>(() -> openWindow(context, URI.create(url)));
        if (Looper.myLooper() == Looper.getMainLooper()) opening.run();
        else CommonUtils.runOnMainThread(context, opening);
        try {
            return Optional.of(opening.get(5, TimeUnit.SECONDS));
        } catch (ExecutionException | TimeoutException e) {
            Logger.tag("windows").warn(e, "cannot open %s", url);
            return Optional.empty();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Optional.empty();
        }
    }

    public EmuWebView openWindow(Context context, URI url) {
        EmuWebView window = new EmuWebView(context, this);
        window.setWebViewId(nextWindowId++);
        window.initAndLoad(url);
        container.addView(window);
        windows.put(window.getWebViewId(), window);
        return window;
    }

    @Override
    public void show(int windowId) {
        getWindow(windowId).ifPresent(window -> window.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide(int windowId) {
        getWindow(windowId).ifPresent(window -> window.setVisibility(View.INVISIBLE));
    }

    /** Closes a web window; the portal page stays. */
    @Override
    public void close(int windowId) {
        EmuWebView window = windows.remove(windowId);
        if (window != null) {
            container.removeView(window);
            window.release();
            window.destroy();
        }
    }
}
