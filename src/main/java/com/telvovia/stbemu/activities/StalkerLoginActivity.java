package com.telvovia.stbemu.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The app's own login screen for a portal that asks for a login: it shows the portal page at the
 * extra "url"; the extra "headers" holds the headers of the request that was refused.
 */
public class StalkerLoginActivity extends Activity {

    public String url;
    public String headers;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        headers = getIntent().getStringExtra("headers");
        if (url == null) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
