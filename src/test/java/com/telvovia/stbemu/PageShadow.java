package com.telvovia.stbemu;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebView engine's side that the start shows: every script the app runs in the page
 * (evaluateJavascript, a "javascript:" URL) and every object it registers for the page's script.
 * Host prints them as "page: SCRIPT" and "objects: NAME, ...".
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {

    @RealObject
    private WebView page;

    /** What happened since Host last took it, in order: "page: SCRIPT", "object: NAME", or what Host adds. */
    static final List<Object> seen = new ArrayList<>();

    static synchronized void record(Object line) {
        seen.add(line);
    }

    static synchronized List<Object> take() {
        List<Object> lines = new ArrayList<>(seen);
        seen.clear();
        return lines;
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        record("page: " + script);
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void loadUrl(String url) {
        // A "javascript:" URL runs in the page and leaves the page's address as it is.
        if (url != null && url.startsWith("javascript:")) record("page: " + url.substring(11).trim());
        else super.loadUrl(url);
    }

    // The engine's view is sized, focused and given keys as a plain view (onKeyDown, onKeyUp).

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Shadow.directlyOn(page, View.class, "onMeasure",
                ClassParameter.from(int.class, widthMeasureSpec), ClassParameter.from(int.class, heightMeasureSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return Shadow.directlyOn(page, View.class, "setFrame", ClassParameter.from(int.class, left),
                ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
    }

    @Implementation
    protected boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return Shadow.directlyOn(page, View.class, "requestFocus",
                ClassParameter.from(int.class, direction), ClassParameter.from(Rect.class, previouslyFocusedRect));
    }

    @Implementation
    protected View findFocus() {
        return Shadow.directlyOn(page, View.class, "findFocus");
    }

    @Implementation
    protected boolean dispatchKeyEvent(KeyEvent event) {
        return Shadow.directlyOn(page, View.class, "dispatchKeyEvent", ClassParameter.from(KeyEvent.class, event));
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        record("object: " + name);
        super.addJavascriptInterface(object, name);
    }
}
