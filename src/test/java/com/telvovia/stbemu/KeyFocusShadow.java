package com.telvovia.stbemu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The focus a device gives the page: an activity's web view gets its key events first, as the
 * focused view does on a device (Robolectric's WebView cannot take the focus), then the activity.
 */
@Implements(Activity.class)
public class KeyFocusShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean dispatchKeyEvent(KeyEvent event) {
        WebView web = activity.getCurrentFocus() == null ? webView(activity.getWindow().getDecorView()) : null;
        if (web != null && event.dispatch(web, web.getKeyDispatcherState(), web)) return true;
        return reflector(ActivityReflector.class, activity).dispatchKeyEvent(event);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
