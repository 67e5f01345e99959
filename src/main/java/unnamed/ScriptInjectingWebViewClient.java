/*
 * Serves the emulator's web view as its page and network layer: it prepends a generated script and
 * style block to HTML pages, fetches ordinary requests through the web view's own HTTP client,
 * answers local file requests and reacts to load errors and key events. The constructor reads the
 * shared JavaScript sources, buildScript and buildStyles fill injectedScript and styleSheet, and
 * getScriptTag joins them for injectScripts and streamWithScript. Network requests go through
 * shouldInterceptRequest, which picks a path by API level, HTTP method and XHR-helper setting. The
 * fetch paths then share header building (buildRequestHeaders, getCookies) and response building
 * (extractResponseHeaders, buildResponse).
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stb.emu.core.ui.impl.dialogs.web.HostNotFoundDialog;
import com.telvovia.stbemu.activities.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.SequenceInputStream;
import java.lang.ref.SoftReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Holds the web view only through a soft reference, so most entry points fetch it again with
 * webViewRef.get() and some of them check for null before using it.
 */
public final class ScriptInjectingWebViewClient extends WebViewClient {

    /**
     * Log tag taken from the fully qualified class name, used by the static helpers and the
     * interception paths.
     */
    public static final String TAG = ScriptInjectingWebViewClient.class.getName();

    /**
     * Context of the web view at construction time, used to read raw resources, assets and strings
     * and to post work to the main thread.
     */
    public final Context context;
    /**
     * User settings of the web view; getCssPatches, isXhrHelperEnabled and the auth-fix flag are
     * read each time they are needed rather than cached.
     */
    public final ConfigSource settings;

    /**
     * A soft reference lets the web view be collected while this client still exists; callers that
     * get null either fall back to the default WebViewClient behaviour or skip the work.
     */
    public final SoftReference<EmuWebView> webViewRef;

    /**
     * Script text placed inside the injected <script> tag; it stays empty until buildScript runs,
     * so getScriptTag then produces an empty script element.
     */
    public String injectedScript = "";
    /**
     * Complete <style>…</style> block that follows the script tag; it stays empty until
     * buildStyles runs.
     */
    public String styleSheet = "";
    /**
     * Charset last found by injectScripts in a local HTML page, reset to utf-8 when none is
     * declared.
     */
    public String charset = "utf-8";

    /**
     * Read once in the constructor, so changing the setting later does not change scripts built by
     * this instance.
     */
    public final boolean backgroundColorFix;

    /**
     * Settings base URL normalised to end with a slash; the Referer and CORS code uses
     * webView.getBaseUri() instead of this field.
     */
    public String baseUrl;

    /**
     * Takes its context and settings from the given web view, so the web view must already have
     * userSettings set when the client is created.
     */
    public ScriptInjectingWebViewClient(EmuWebView webView) {
        webViewRef = new SoftReference<>(webView);
        context = webView.getContext();
        settings = webView.userSettings;

        // The four JavaScript sources are static and are loaded by the first instance only; apiJs
        // acts as the loaded marker, and later instances reuse the same strings.
        if (apiJs == null) {
            apiJs = CommonUtils.readRawResourceAsString(context, R.raw.api);
            errorHandlerJs = CommonUtils.readRawResourceAsString(context, R.raw.error_handler);
            stbApiJs = CommonUtils.readRawResourceAsString(context, R.raw.stb_api);
            patchesJs = CommonUtils.readRawResourceAsString(context, R.raw.patches);
        }

        // Reading the flag here freezes whether buildScript appends the background-colour fix for
        // the lifetime of this client.
        backgroundColorFix = settings.isBackgroundColorFix();

        baseUrl = settings.getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
    }

    /**
     * Builds the header map for a fetch: Cookie comes from getCookies, User-Agent from the web
     * view and Referer from its base URI. With no current headers, default Accept and Connection
     * values are added; otherwise every current header is copied last and replaces a built value
     * of the same name.
     */
    public final Map<String, String> buildRequestHeaders(EmuWebView webView, Uri uri, Map<String, String> currentHeaders) {
        Map<String, String> requestHeaders = new HashMap<>();

        // Cookie lookup uses the full request URL, so cookies scoped to that path and host are
        // sent.
        requestHeaders.put("Cookie", getCookies(uri.toString()));
        // The local baseUrl shadows the field of the same name and holds the web view's base URI,
        // which becomes the Referer.
        Uri baseUrl = webView.getBaseUri();
        if (!requestHeaders.containsKey("User-Agent")) {
            requestHeaders.put("User-Agent", webView.getUserAgentString());
        }

        if (!requestHeaders.containsKey("Referrer") && !requestHeaders.containsKey("Referer")) {
            requestHeaders.put("Referer", baseUrl.toString());
        }

        // A null header map means the caller has no headers of its own, so browser-like Accept and
        // keep-alive defaults are used instead.
        if (currentHeaders == null) {
            if (!requestHeaders.containsKey("Accept")) {
                requestHeaders.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            }
            if (!requestHeaders.containsKey("Connection")) {
                requestHeaders.put("Connection", "keep-alive");
            }
        } else {
            // Copied after the built entries, so a caller's Cookie, User-Agent or Referer value
            // wins over the computed one.
            requestHeaders.putAll(currentHeaders);
        }
        return requestHeaders;
    }

    /**
     * Concatenates the injected JavaScript in a fixed order: error handler first so it is active
     * before anything else runs, then the box API, keyboard API, optional XHR helper, screen
     * object, optional background fix, body position fix and patches last. Statements are
     * separated by ";" so a source without a trailing semicolon does not merge with the next one.
     */
    public void buildScript() {
        StringBuilder builder = new StringBuilder();

        // The error handler and box API are appended outside the try, so they are present even if
        // a later step throws.
        builder.append(errorHandlerJs).append(";");

        builder.append(stbApiJs);

        // If any later step throws, the parts appended so far are kept, the rest is skipped and
        // the exception is only logged.
        try {
            builder.append("console.log('jsKeyboardApi');");
            builder.append(apiJs).append(";");

            if (settings.isXhrHelperEnabled()) {
                builder.append("console.log('XMLHttpRequestHelper');");
                builder.append(XmlHttpRequestHelper.SCRIPT).append(";");
            }

            builder.append("console.log('screen');");
            // Positional arguments reuse the two numbers; for a 1280 by 720 firmware screen this
            // yields window['screen'] = {width:1280, height:720, availWidth:1280, availHeight:720,
            // innerWidth:1280, innerHeight:720, …}.
            builder.append(String.format("window['screen'] = {width:%1$s, height:%2$s, availWidth:%1$s, availHeight:%2$s, innerWidth:%1$s, innerHeight:%2$s, colorDepth:\"32\", pixelDepth:\"32\"}",
                    webViewRef.get().getFirmwareObject().getScreenWidth(), webViewRef.get().getFirmwareObject().getScreenHeight())).append(";");

            // Uses the flag captured at construction, not the current setting.
            if (backgroundColorFix) {
                builder.append("console.log('fixBackgroundColor');");
                builder.append(CommonUtils.readStreamAsString(context.getResources().openRawResource(R.raw.bg_color_fix))).append(";");
            }
            builder.append(CommonUtils.readStreamAsString(context.getResources().openRawResource(R.raw.body_position_fix))).append(";");

            builder.append(patchesJs);
        } catch (Exception err) {
            Logger.LOG.exception(err);
        }

        // Replaces the previous script wholesale, so pages injected afterwards use the new text
        // and earlier ones keep what they received.
        injectedScript = builder.toString();
    }

    /**
     * Wraps every listed CSS patch asset in one <style> element and stores it in the styleSheet
     * field.
     */
    public void buildStyles() {
        @SuppressWarnings("ConstantConditions")
        StringBuilder styleSheet = new StringBuilder("<style>");
        // The setting is a colon-separated list of asset names; "a.css::b.css" reads
        // patches/css/a.css and patches/css/b.css, and the empty middle entry is skipped.
        for (String key : settings.getCssPatches().split(":")) {
            if (!key.isEmpty()) {
                appendPatchCss(styleSheet, key);
            }
        }
        styleSheet.append("</style>\r\n");
        this.styleSheet = styleSheet.toString();
    }

    /**
     * Collapses a multi-valued header to its first value, so for "Set-Cookie: a" and "Set-Cookie:
     * b" only "a" is kept.
     */
    public static void copyFirstHeader(Map<String, String> target, Map.Entry<String, List<String>> entry) {
        String name = entry.getKey();
        List<String> values = entry.getValue();
        String firstValue = values.get(0);
        target.put(name, firstValue);
    }

    /**
     * Exact-case lookup: a request that carries "content-type" in lower case returns null and
     * falls back to defaultContentType.
     */
    public static String getContentTypeHeader(Map<String, String> headers) {
        return headers.get("Content-Type");
    }

    /**
     * Fallback used when a POST has no Content-Type header; it logs the miss and assumes a
     * URL-encoded form.
     */
    public static String defaultContentType() {
        Logger.tag(TAG).debug("Content type not found.");
        return "application/x-www-form-urlencoded";
    }

    /**
     * Post bodies are keyed by the complete URL string, so the same URL with a different query
     * string finds no body.
     */
    public static byte[] getPostBody(Uri url,
                                     Map<String, byte[]> postData) {
        return postData.get(url.toString());
    }

    /**
     * Attaches the stored bytes as the request body with the parsed content type, then removes the
     * entry from the web view's post data so it is sent only once.
     */
    public static void applyPostBody(HttpRequest.RequestBuilder requestBuilder,
                                     String method,
                                     String contentType,
                                     EmuWebView webView,
                                     Uri url,
                                     byte[] postBody) {
        Logger.tag(TAG).debug("Found body for POST. Length: %s", postBody.length);

        // ContentType.parse gets either the request's header value or the form-urlencoded default.
        HttpBody body = HttpBody.create(ContentType.parse(contentType), postBody);
        requestBuilder.method(method, body);

        webView.getPostData().remove(url.toString());
    }

    /**
     * Gives a POST that has no stored bytes an empty form body, so the request still goes out as a
     * POST.
     */
    public static void applyEmptyPostBody(HttpRequest.RequestBuilder requestBuilder,
                                          String method) {
        ArrayList<String> formNames = new ArrayList<>();
        ArrayList<String> formValues = new ArrayList<>();

        FormContent emptyBody = new FormContent(formNames, formValues);

        requestBuilder.method(method, emptyBody);
    }

    /**
     * Appends rather than replaces, so a header name already present in the builder ends up with
     * two values.
     */
    public static void addHeader(HttpRequest.RequestBuilder requestBuilder,
                                 Map.Entry<String, String> entry) {
        String name = entry.getKey();
        String value = entry.getValue();
        requestBuilder.headers.add(name, value);
    }

    /**
     * Drops content-type parameters: "text/html; charset=utf-8" becomes "text/html", which is what
     * the "text/html" comparisons in the interception paths expect.
     */
    public static String mimeTypeOf(ContentType type) {
        return type.type + "/" + type.subtype;
    }

    /**
     * Same type/subtype form as mimeTypeOf, used by interceptHttpRequest.
     */
    public static String mimeTypeLabel(ContentType type) {
        return type.type + "/" + type.subtype;
    }

    /**
     * Reads one asset from patches/css by name and appends its text unchanged inside the open
     * <style> element.
     */
    public void appendPatchCss(StringBuilder styleSheet, String key) {
        String content = CommonUtils.readAssetAsString(context, "patches/css/" + key);
        styleSheet.append(content);
    }

    /**
     * For every real page load, calls resolveUrl on the finished URL and then raises and relayouts
     * the web view on the main thread.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // The bundled empty.html page and an empty URL are skipped, so loading the placeholder
        // page does not bring the web view to the front.
        if (!"file:///android_asset/empty.html".equals(url) && !url.isEmpty()) {
            webViewRef.get().resolveUrl(url);
            // The layout calls must run on the main thread because this callback may fire while
            // other work is queued there.
            CommonUtils.runOnMainThread(context, () -> {
                webViewRef.get().bringToFront();
                webViewRef.get().requestLayout();
            });
        }
    }

    /**
     * Hands the resolved URL to the default handler for real pages; the blank data URL and the
     * bundled empty page are passed through unresolved.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, !"data:text/html,".equals(url) && !"file:///android_asset/empty.html".equals(url) ? webViewRef.get().resolveUrl(url) : url, favicon);
    }

    /**
     * Handles main load errors: it stops the load, maps the error code to a user message, shows
     * the host-not-found dialog and loads the bundled network error page with that message.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A null URL or the blank data URL is only logged and passed to the default handler, so
        // neither the dialog nor the error page appears for it.
        if (failingUrl == null || "data:text/html,".equals(failingUrl)) {
            Logger.LOG.warning("error: %s", failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }

        // Stopping can throw if the web view is gone; that is logged and the error handling
        // continues.
        try {
            webViewRef.get().stopLoading();
        } catch (Exception err) {
            Logger.LOG.exception(err);
        }

        Logger.LOG.error("onReceivedError: %d, %s, %s", errorCode, description, failingUrl);

        // Every branch sets a non-null message; only the authentication case takes it from string
        // resources, and the default case appends the web view's own description.
        String errorCodeDescription;
        switch (errorCode) {
            case ERROR_BAD_URL:
                Logger.LOG.error("Bad URL: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = "Bad URL";
                break;
            case ERROR_CONNECT:
                Logger.LOG.error("Connection error: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = "Connection error";
                break;
            case ERROR_TIMEOUT:
                Logger.LOG.error("Connection timeout: code %s, url: %s, description: %s", errorCode, failingUrl, description);
                errorCodeDescription = "Connection timeout";
                break;
            case ERROR_HOST_LOOKUP:
                Logger.LOG.error("Host lookup error: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = "Host not found";
                break;
            case ERROR_AUTHENTICATION:
                Logger.LOG.error("Authentication error: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = context.getString(R.string.USER_AUTH_ERROR);
                break;
            case ERROR_PROXY_AUTHENTICATION:
                Logger.LOG.error("Proxy authentication error: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = "Proxy authentication error";
                break;
            default:
                Logger.LOG.error("Error: " + errorCode + ": " + failingUrl + ", " + description);
                errorCodeDescription = "Connection error: " + description;
                break;
        }

        // The dialog needs the web view's activity and settings, so it is skipped when the soft
        // reference has been cleared.
        EmuWebView webView = webViewRef.get();
        if (webView != null) {
            showHostNotFound(errorCodeDescription, webView);
        }
        // The message is appended to the error page URL as the message query parameter, for
        // example "...network_error.html?message=Host not found".
        if (!errorCodeDescription.isEmpty()) {
            view.loadUrl("file:///android_asset/pages/error/network_error.html?message=" + errorCodeDescription);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Opens the host-not-found dialog on the web view's activity, passing its settings and the
     * message built by onReceivedError.
     */
    public static void showHostNotFound(String description, EmuWebView webView) {
        final MainActivity activity = webView.activity;
        final ConfigSource config = webView.userSettings;
        HostNotFoundDialog.launch(activity, new HostNotFoundDialog.Arguments(
                config,
                description,
                true,
                true));
    }

    /**
     * On Lollipop and later the web view calls this request-based overload; the default
     * implementation of this overload forwards to the URL-only overload below, which there returns
     * the platform default.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("unchecked")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // POST requests are not fetched here: the built headers are merged into the request's
        // header map and the web view then loads the request itself.
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            final Uri url = request.getUrl();
            final Map<String, String> requestHeaders = request.getRequestHeaders();
            // The merge only happens when both the request's header map and the web view are
            // present; otherwise the request goes on unchanged.
            if (requestHeaders != null) {
                EmuWebView webView = webViewRef.get();
                if (webView != null) {
                    Map<String, String> missingHeaders = new HashMap<>();
                    Logger.tag(TAG).debug("Add headers for POST request %s, %s", request.getUrl(), requestHeaders);
                    Map<String, String> headers = buildRequestHeaders(webView, request.getUrl(), requestHeaders);
                    missingHeaders.putAll(headers);
                    // The built map already contains the request's own headers, so this mostly
                    // adds the Cookie, User-Agent and Referer entries the request lacked.
                    requestHeaders.putAll(missingHeaders);
                }
            }
            return super.shouldInterceptRequest(view, request);
        } else if ("OPTIONS".equalsIgnoreCase(request.getMethod())) {
            // Preflight requests are answered locally with CORS headers for the web view's base
            // URI, so they never reach the server.
            Logger.tag(TAG).debug("Override OPTIONS header for %s", request.getUrl());
            return CorsHelper.optionsResponse(webViewRef.get().getBaseUri(), request);
        }

        // With the XHR helper on, all remaining requests take the simpler interceptHttpRequest
        // path, which returns responses without status codes or headers.
        if (settings.isXhrHelperEnabled()) {
            return interceptHttpRequest(view, request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        }

        Uri url = request.getUrl();
        String method = request.getMethod();
        Map<String, String> requestHeaders = request.getRequestHeaders();

        // urlString may be rewritten by the auth fix below, while url keeps the original for the
        // post-data lookup and the CORS host check.
        String urlString = url.toString();

        WebResourceResponse requestInterceptionResult = null;

        if ("about:blank".equals(urlString)) {
            requestInterceptionResult = super.shouldInterceptRequest(view, url.toString());
        } else if (urlString.endsWith("favicon.ico")) {
            requestInterceptionResult = super.shouldInterceptRequest(view, urlString);
        } else if (urlString.startsWith("file://")) {
            return interceptFileRequest(urlString);
        } else {
            try {
                EmuWebView webView = webViewRef.get();

                if (webView == null) {
                    Logger.tag(TAG).warning("WebView is NULL");
                    return super.shouldInterceptRequest(view, urlString);
                }

                // When the auth-fix setting is on, a URL containing auth_second_step=0 is fetched
                // with auth_second_step=1 instead.
                if (webView.userSettings.isMinistraAuthFix() && urlString.contains("auth_second_step=0")) {
                    Logger.tag(TAG).warning("Applying auth fix for Ministra");
                    urlString = urlString.replace("auth_second_step=0", "auth_second_step=1");
                }

                // From here on the request is fetched by the web view's own HTTP client instead of
                // the platform loader, so cookies, headers and bodies must be supplied explicitly.
                HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();

                requestBuilder.url(urlString);

                // A POST body is taken from the web view's stored post data for the exact URL;
                // with none stored, an empty form body keeps the method a POST.
                if ("POST".equalsIgnoreCase(method)) {
                    String contentType = requestHeaders != null ? getContentTypeHeader(requestHeaders) : null;
                    if (contentType == null) {
                        contentType = defaultContentType();
                    }

                    Logger.tag(TAG).debug("Trying to use content type %s", contentType);

                    Map<String, byte[]> postData = webView.getPostData();
                    byte[] postBody = postData != null ? getPostBody(url, postData) : null;

                    if (postBody != null) {
                        applyPostBody(requestBuilder, method, contentType, webView, url, postBody);
                    } else {
                        applyEmptyPostBody(requestBuilder, method);
                    }
                }

                // Passing the request's own headers means defaults for Accept and Connection are
                // only added when the request carried none.
                Map<String, String> additionalHeaders = buildRequestHeaders(webView, url, requestHeaders);

                for (Map.Entry<String, String> entry: additionalHeaders.entrySet()) {
                    addHeader(requestBuilder, entry);
                }
                HttpRequest httpRequest = requestBuilder.build();

                CallHandle call = webView.getHttpClient().newCall(httpRequest);

                // Runs synchronously on the calling thread; IOException and
                // IllegalArgumentException fall back to the default handler below.
                RawResponse response = ((ExecutableCall) call).execute();

                // A response without a body or without a declared type is reported as text/plain
                // with no encoding.
                ContentType bodyType = response.body != null ? response.body.contentType() : null;

                String responseCTypeString = bodyType != null ? mimeTypeOf(bodyType) : "text/plain";

                Charset encodingCharset = bodyType != null ? bodyType.charset() : null;
                String encoding = encodingCharset != null ? encodingCharset.name() : null;

                // Reads response.body directly, so this line assumes a body is present even though
                // the lines above allow for it being null.
                InputStream responseStream = response.body.source().inputStream();

                // Header values are collapsed to their first value, and CORS headers are added for
                // cross-host requests.
                Map<String, String> responseHeaders =
                    extractResponseHeaders(webView, url, response);
                int responseCode = response.code;

                boolean patchResponse = false;

                // Only successful text/html responses are checked for injection; redirects, errors
                // and other types are streamed through unchanged.
                if ("text/html".equals(responseCTypeString) && response.isSuccessful()) {
                    // The pushback stream, with room for 20 bytes, lets the body start be checked
                    // before the full stream is handed on.
                    PushbackInputStream backInput = new PushbackInputStream(responseStream, 20);
                    final String content = HtmlPatterns.readSignature(backInput);
                    final Matcher matcher = HtmlPatterns.HTML_START.matcher(content);

                    // Injection happens only when the signature matches the HTML start pattern, so
                    // a JSON or text body mislabelled as text/html is not altered.
                    patchResponse = matcher.matches();
                    if (patchResponse) {
                        backInput.available();

                        String entity = StreamHelper.readAsString(backInput, encoding);

                        String stringCharset = HtmlPatterns.detectCharset(entity, encoding);

                        InputStream streamWithScript = streamWithScript(entity, stringCharset);

                        // Uses the charset found in the page text rather than the header, since
                        // the rebuilt stream is encoded with that charset.
                        requestInterceptionResult = buildResponse(responseCTypeString, stringCharset, responseCode, response.message, responseHeaders, streamWithScript);
                    } else {
                        // The pushback stream rather than responseStream is passed on because the
                        // signature was read from it.
                        Logger.LOG.warning("URL has a content type \"text/html\" but is not a HTML page! Signature: %s", content.trim());

                        requestInterceptionResult = buildResponse(responseCTypeString, encoding, responseCode, response.message, responseHeaders, backInput);
                    }
                } else {
                    // Non-HTML and unsuccessful responses keep their original stream, encoding,
                    // status and headers.
                    requestInterceptionResult = buildResponse(responseCTypeString, encoding, responseCode, response.message, responseHeaders, responseStream);
                }
            } catch (IllegalArgumentException | IOException err) {
                // On failure the default handler gets the possibly rewritten URL, not the original
                // one.
                Logger.tag(TAG).exception(err);
                requestInterceptionResult = super.shouldInterceptRequest(view, urlString);
            }
        }
        return requestInterceptionResult;
    }

    /**
     * Returning true keeps a key from the page so the app's remote-control handling receives it;
     * false lets the web view deliver it to the page.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        EmuWebView webView = webViewRef.get();
        if (webView != null) {
            String.valueOf(webView.getWebViewId());
        }

        // Events with no flags set go straight to the default handler without any keymap lookup.
        if (event.getFlags() == 0) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        // Assumes the web view is still reachable and that its input handler is a
        // RemoteControlHandler.
        final KeyEventListener inputHandler = webViewRef.get().getInputHandler();
        // Falls back to the scan code when the key code is 0 or less, so unmapped hardware keys
        // can still match a keymap.
        final int keyCode = event.getKeyCode() > 0 ? event.getKeyCode() : event.getScanCode();
        // The menu key is always consumed and never reaches the page.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
             return true;
        }

        RemoteControlHandler handler = (RemoteControlHandler) inputHandler;
        String deviceName = event.getDevice() != null ? event.getDevice().getName() : "";
        // Any key listed in keyNames is consumed before the per-device keymaps are checked.
        if (RemoteControlHandler.keyNames.containsKey(keyCode)) {
            return true;
        }

        // Device-specific keymap first, then the built-in one
        String[] keymapNames = {deviceName, "-predefined-"};
        // A key down is claimed if the keymap has a pending-press or long-press entry for it, and
        // a key up only if it has a single-press entry; a miss in the device keymap falls through
        // to the predefined one.
        boolean handled = false;
        for (int index = 0; index < 2; index++) {
            RemoteControlHandler.RemoteMapping keymap = handler.remotesByDevice.get(keymapNames[index]);
            if (keymap != null) {
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    handled = keymap.pendingPress.containsKey(keyCode) || keymap.longPress.containsKey(keyCode);
                } else if (action == KeyEvent.ACTION_UP) {
                    handled = keymap.singlePress.containsKey(keyCode);
                }
                if (handled) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prepends the script and style tag to a local HTML page and records its declared charset;
     * null input gives an empty page.
     */
    public final String injectScripts(String htmlPage) {
        if (htmlPage == null) {
            return "";
        }

        // The charset is taken from group 2 of the pattern; when nothing is found it is reset to
        // utf-8, so a value from an earlier page is not reused.
        final Matcher utf8Matcher = HtmlPatterns.CHARSET.matcher(htmlPage);

        if (utf8Matcher.find() && utf8Matcher.groupCount() == 2) {
            charset = utf8Matcher.group(2);
        } else {
            charset = "utf-8";
        }

        StringBuilder page = new StringBuilder();
        // A leading byte-order mark is removed, so the page body that follows the script tag does
        // not start with a stray mark character.
        if (htmlPage.startsWith("\ufeff")) {
            page.append(getScriptTag()).append(htmlPage.substring(1));
        } else {
            page.append(getScriptTag()).append(htmlPage);
        }
        return page.toString();
    }

    /**
     * Shared JavaScript sources filled once by the first constructor and reused by every
     * instance's buildScript.
     */
    public static String stbApiJs;
    public static String errorHandlerJs;
    public static String apiJs;
    public static String patchesJs;

    /**
     * Returns the script tag followed by the page, with the page encoded in the given charset and
     * the tag always in UTF-8.
     */
    public final InputStream streamWithScript(String page, String charset) {
        Charset streamCharset = StandardCharsets.UTF_8;

        try {
            // An unsupported charset name is logged and the page is encoded as UTF-8 instead.
            if (charset != null) {
                streamCharset = Charset.forName(charset);
            }
        } catch (UnsupportedCharsetException err) {
            Logger.LOG.exception(err);
        }

        ByteArrayInputStream stream;
        // A null charset also selects UTF-8, so streamCharset only matters when a name was given.
        if (charset == null) {
            stream = new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8));
        } else {
            stream = new ByteArrayInputStream(page.getBytes(streamCharset));
        }
        ByteArrayInputStream scriptTag = new ByteArrayInputStream(getScriptTag().getBytes(StandardCharsets.UTF_8));

        // SequenceInputStream delivers the whole script tag before the first page byte, which
        // places the injected code ahead of the page's own markup.
        return new SequenceInputStream(scriptTag, stream);
    }

    public final WebResourceResponse interceptFileRequest(String urlString) {
        InputStream input = null;

        String mimeType = null;
        String charset = null;
        String content = null;

        if (urlString.contains("?")) {
            urlString = urlString.replaceAll("\\?.*", "");
        }

        try {
            // Firmware that reports bundled files is assumed to be a BaseFirmware, whose file
            // storage resolves the stripped path.
            if (webViewRef.get().getFirmwareObject().hasBundledFiles()) {
                input = ((BaseFirmware)webViewRef.get().getFirmwareObject())
                    .getFileStorage(context)
                    .open(urlString.replace("file://", ""));
            } else {
                input = new FileInputStream(urlString.replace("file://", ""));
            }

            // Non-HTML files return the raw stream with no MIME type or charset, leaving type
            // detection to the web view.
            if (urlString.endsWith(".html")) {
                try {
                    // The HTML file is decoded with the platform default charset and re-encoded as
                    // UTF-8 after injection, so the response declares utf-8.
                    content = StreamHelper.readAsString(input, Charset.defaultCharset());
                    input.close();
                } catch (IOException err) {
                    Logger.LOG.exception(err);
                } finally {
                    StreamHelper.closeQuietly(input);
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }

                // If injection throws, the response is built from the closed file stream with no
                // MIME type.
                try {
                    input = new ByteArrayInputStream(injectScripts(content).getBytes(StandardCharsets.UTF_8));
                    charset = "utf-8";
                    mimeType = "text/html";
                } catch (Exception err) {
                    Logger.LOG.exception(err);
                }

            }
        } catch (IOException err) {
            Logger.LOG.exception(err);
        }
        // When opening fails, the response is built with a null stream.
        return new WebResourceResponse(mimeType, charset, input);
    }

    /**
     * Wraps a fetched body in a WebResourceResponse that carries the status and headers on
     * Lollipop and later and only type, encoding and data on older versions.
     */
    public final WebResourceResponse buildResponse(String mimeType, String encoding, int responseCode, String reason, Map<String, String> responseHeaders, InputStream data) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Returning null for 3xx codes makes the web view load the URL itself;
                // WebResourceResponse rejects status codes in the 300 range.
                if (responseCode > 299 && responseCode < 400) {
                    return null;
                } else {
                    // An empty reason phrase is replaced by "OK" because WebResourceResponse
                    // rejects an empty one.
                    return new WebResourceResponse(mimeType, encoding, responseCode, reason.isEmpty() ? "OK" : reason, responseHeaders, data);
                }
            } else {
                return new WebResourceResponse(mimeType, encoding, data);
            }
        } catch (IllegalArgumentException err) {
            Logger.LOG.exception(err);
        }
        // Reached only after the constructor threw IllegalArgumentException; the response values
        // are logged and null makes the web view load the URL itself.
        Logger.LOG.error("Response: content type: %s, encoding: %s, code: %d, reason: %s, headers: %s",  mimeType, encoding, responseCode, reason, responseHeaders);
        return null;
    }

    /**
     * Builds single-valued response headers and, for cross-host requests on Lollipop and later,
     * adds CORS headers so page scripts from the portal's origin can read the response.
     */
    public final Map<String, String> extractResponseHeaders(EmuWebView webView, Uri url, RawResponse response) {
        HashMap<String, String> res = new HashMap<>();

        // Headers come from the network response when one exists, otherwise from the response that
        // was returned.
        RawResponse source = response.networkResponse != null ? response.networkResponse : response;
        HeaderList headers = source.headers;
        Map<String, List<String>> multimap = headers != null ? headers.toMultimap() : null;

        if (multimap != null) {
            for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
                copyFirstHeader(res, entry);
            }
        }

        // A request to a host other than the web view's base host gets CORS headers computed from
        // the base URI; they replace any server header of the same name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!url.getHost().equals(webView.getBaseUri().getHost())) {
                Map<String, String> corsHeaders = CorsHelper.corsHeaders(webView.getBaseUri(), res);
                res.putAll(corsHeaders);
            }
        }
        return res;
    }

    /**
     * Fetches a URL through the web view's HTTP client and returns a response with type, encoding
     * and body only; used on pre-Lollipop devices for every request and on newer ones when the XHR
     * helper is on.
     */
    public final WebResourceResponse interceptHttpRequest(WebView view, String urlString, String method, Map<String, String> requestHeaders) {
        WebResourceResponse requestInterceptionResult = null;

        if ("about:blank".equals(urlString)) {
            requestInterceptionResult = super.shouldInterceptRequest(view, urlString);
        } else if (urlString.endsWith("favicon.ico")) {
            requestInterceptionResult = super.shouldInterceptRequest(view, urlString);
        } else if (urlString.startsWith("file://")) {
            return interceptFileRequest(urlString);
        } else {

            try {
                EmuWebView webView = webViewRef.get();

                // Unlike shouldInterceptRequest, no stored post data is looked up here, so a POST
                // always carries an empty form body.
                HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
                requestBuilder.url(urlString);

                if ("POST".equals(method)) {
                    ArrayList<String> formNames = new ArrayList<>();
                    ArrayList<String> formValues = new ArrayList<>();

                    FormContent emptyBody = new FormContent(formNames, formValues);

                    requestBuilder.method(method, emptyBody);
                }

                // The cookie is fetched for the exact URL; getCookies may return ";" when the
                // cookie manager has none.
                String cookie = getCookies(urlString);

                requestBuilder.headers.add("Cookie", cookie);
                // With no request headers, browser-like defaults are added and any
                // X-Requested-With entry in the builder is removed.
                if (requestHeaders == null) {
                    requestBuilder.headers.add("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
                    requestBuilder.headers.add("User-Agent", webView.getUserAgentString());
                    requestBuilder.headers.add("Referer", webView.getBaseUri().toString());
                    requestBuilder.headers.add("Connection", "keep-alive");
                    requestBuilder.headers.removeAll("X-Requested-With");
                } else {
                    // User-Agent and Referer are added before the request's own headers, and add()
                    // appends, so same-named headers from the request appear alongside them.
                    requestBuilder.headers.add("User-Agent", webView.getUserAgentString());
                    requestBuilder.headers.add("Referer", webView.getBaseUri().toString());
                    for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                        requestBuilder.headers.add(e.getKey(), e.getValue());
                    }
                }
                HttpRequest request = requestBuilder.build();

                CallHandle call = webView.getHttpClient().newCall(request);

                RawResponse response = ((ExecutableCall) call).execute();

                // A null media type is reported as text/plain.
                ContentType mediaType = response.body.contentType();
                String responseCTypeString = mediaType != null ? mimeTypeLabel(mediaType) : "text/plain";

                int responseCode = response.code;

                switch (responseCode) {
                    case 307:
                        break;
                    case 308:
                        break;
                }

                // The encoding comes from the body's content type charset and is null when none is
                // declared.
                ContentType bodyType = response.body != null ? response.body.contentType() : null;
                Charset encodingCharset = bodyType != null ? bodyType.charset() : null;
                String encoding = encodingCharset != null ? encodingCharset.name() : null;

                InputStream responseStream = response.body.source().inputStream();

                boolean patchResponse = false;

                // Same signature check as in shouldInterceptRequest: only successful text/html
                // responses whose start matches the HTML pattern get the script tag.
                if ("text/html".equals(responseCTypeString) && response.isSuccessful()) {
                    PushbackInputStream backInput = new PushbackInputStream(responseStream, 20);
                    final String content = HtmlPatterns.readSignature(backInput);
                    final Matcher matcher = HtmlPatterns.HTML_START.matcher(content);

                    patchResponse = matcher.matches();
                    if (patchResponse) {
                        String entity = StreamHelper.readAsString(backInput, encoding);

                        String stringCharset = HtmlPatterns.detectCharset(entity, encoding);

                        InputStream streamWithScript = streamWithScript(entity, stringCharset);

                        // This response has no status code or headers, so redirects and error
                        // statuses from the server are not passed on to the web view.
                        requestInterceptionResult = new WebResourceResponse(responseCTypeString, stringCharset, streamWithScript);
                    } else {
                        Logger.LOG.warning("URL has a content type \"text/html\" but is not a HTML page! Signature: %s", content.trim());

                        // The pushback stream is used because the signature was read from it.
                        requestInterceptionResult = new WebResourceResponse(responseCTypeString, encoding, backInput);
                    }
                } else {
                    // Non-HTML and unsuccessful responses pass through with their declared
                    // encoding.
                    requestInterceptionResult = new WebResourceResponse(responseCTypeString, encoding, responseStream);
                }
            } catch (IllegalArgumentException | IOException err) {
                // On failure the request is left to the default WebViewClient handling.
                Logger.LOG.exception(err);
                requestInterceptionResult = super.shouldInterceptRequest(view, urlString);
            }
        }

        // Null here, for example from the default handler, makes the web view load the URL itself.
        return requestInterceptionResult;
    }

    /**
     * Returns the Cookie header value for a URL: an empty string when the web view is gone or the
     * URL does not parse, ";" when the cookie manager has no cookies.
     */
    public final String getCookies(String urlString) {
        EmuWebView webView = webViewRef.get();

        if (webView == null) {
            return "";
        }

        // On every API level except KitKat, cookies come from the web view's cookie manager.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            String cookie = webView.getCookieManager().getCookie(urlString);
            return cookie != null ? cookie : ";";
        } else {
            // On KitKat, cookies come from the HTTP client's own cookie store and are joined as
            // "a=1; b=2".
            final HttpClient httpClient = webView.getHttpClient();
            ParsedUrl httpUrl = ParsedUrl.parse(urlString);
            if (httpUrl == null) {
                return "";
            }
            List<String> cookies = new ArrayList<>();
            for (Object cookie : httpClient.cookieStore.cookiesFor(httpUrl)) {
                cookies.add(cookie.toString());
            }
            return TextUtils.join("; ", cookies);
        }
    }

    /**
     * The URL-only callback is used by the platform before Lollipop; on newer versions the
     * request-based overload does the work and this one returns the platform default.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(view, urlString);
        }

        // Before Lollipop the method is unknown, so every request is fetched as a GET with no
        // request headers, which selects the default header set.
        return interceptHttpRequest(view, urlString, "GET", null);
    }

    /**
     * The style block follows the closing script tag, so one string carries both and reflects the
     * most recent buildScript and buildStyles calls.
     */
    public final String getScriptTag() {
        return "<script>\r\n" + injectedScript + "</script>" + styleSheet;
    }
}
