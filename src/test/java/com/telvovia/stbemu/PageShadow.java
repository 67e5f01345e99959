package com.telvovia.stbemu;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebView engine's side that the start shows: every script the app runs in the page
 * (evaluateJavascript, a "javascript:" URL) and every object it registers for the page's script.
 * Host prints them as "page: SCRIPT" and "objects: NAME, ...".
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {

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

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        record("object: " + name);
        super.addJavascriptInterface(object, name);
    }
}
