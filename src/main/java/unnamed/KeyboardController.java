package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The host of the portal web view in the main screen: it shows the web fragment of the active
 * profile in the portal frame, hands out its input handler, its views (as a SurfaceProvider) and
 * the component that fills it, and passes on the screen's lifecycle.
 */
public class KeyboardController extends WebViewManager implements SurfaceProvider {

    public WebFragmentComponent component;
    public FrameLayout container;
    public WebFragment fragment;
    public boolean active = true;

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
        return ElementStream.of(views);
    }

    @Override
    public Optional<JsCallback> getJsCallback() {
        return Optional.ofNullable(getWebView());
    }
}
