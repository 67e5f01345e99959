/*
 * Bridges a page's XMLHttpRequest calls into native HTTP requests for an emulated web view,
 * exposing open, send, header and status methods to JavaScript. open resolves the requested URL
 * against the referrer with buildRequest, picks a portal handler, fills the shared request builder
 * with headers and moves the page's readyState to 1; a file URL is read at once from the firmware
 * file system instead. send builds the request and runs it either synchronously or through the
 * client's queue. receiveResponse then stores the body and response, pushes readyState 2, 3 and 4
 * into the page and hands the response to the portal handler. The getters read that stored state,
 * so open must precede send, and send must finish before results are read.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Excluder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.maybe.MaybeCreate;

@SuppressWarnings("InstanceGuardedByThis")
public final class WebXhr {
    /**
     * Shared JSON serializer that __getAllRequestData uses to turn a ResponseData into the string
     * returned to JavaScript.
     */
    public static final GsonConfig gsonConfig;

    /**
     * URL rules checked by send through isUrlOnBlacklist; a match makes send return without
     * issuing the request.
     */
    public static final ArrayList<UrlRule> urlRules = new ArrayList<>();

    static {
        final Excluder excluder = Excluder.DEFAULT;
        final LongSerializationPolicy longFormat = LongSerializationPolicy.DEFAULT;
        final FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        final HashMap instanceCreators = new HashMap<>();
        final List<TypeAdapterFactory> factories = new ArrayList<>();
        final List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        // Both factory lists are empty here, so the combined list built below ends up empty; its
        // capacity leaves three slots beyond their sizes.
        final int capacity = hierarchyFactories.size() + factories.size() + 3;
        final ArrayList<TypeAdapterFactory> allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // The combined list holds user factories in reverse registration order, followed by the
        // hierarchy factories, also reversed.
        Collections.reverse(allFactories);
        final ArrayList<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gsonConfig = new GsonConfig(excluder, namingPolicy, instanceCreators, false, false, false, true,
            false, false, false, longFormat, null, 2, 2, factories, hierarchyFactories, allFactories);

        // Registers one exact-match rule (type 0), so only a URL equal to this string is blocked.
        urlRules.add(new UrlRule("http://tvportal1.global.net.ba/update/update.txt", 0));
    }

    /**
     * Two-step template: the inner statement replaces the outer placeholder, leaving %1$s for the
     * request id and %2$d for the state. String.format(readyStateScript, "7", 4) sets
     * XMLHttpRequest._requests['7'].readyState to 4 inside a try block that reports errors through
     * retraceError when it exists, else console.error.
     */
    private static final String readyStateScript =
        "try{%1$s}catch(e){ (typeof retraceError !== 'undefined') ? retraceError(e) : console.error(e); };"
        .replace("%1$s", "XMLHttpRequest._requests['%1$s'].readyState = %2$d;");
    /**
     * Collapses a repeated home/web prefix: in "/home/web/x//home/web/a.js" the lazy first group
     * takes "/home/web/x", then the slashes and "home/web/" follow, and replacing the match with
     * "/home/web/" gives "/home/web/a.js".
     */
    private static final Pattern homeWebPattern =
        Pattern.compile("(/home/web/.*?)(:?/)+home/web/");

    /**
     * Soft reference, so this object does not keep the web view alive; each use checks for null
     * and skips or logs once it has been cleared.
     */
    private final SoftReference<EmuWebView> webViewRef;

    /**
     * JavascriptInterface methods run on a background thread while script evaluation belongs on
     * the UI thread, so the script is posted to the activity and runs after this returns.
     */
    private static void evaluateScript(final String script, final EmuWebView webView) {
        webView.activity.runOnUiThread(() -> webView.evaluateJs(script));
    }

    /**
     * Weak reference to the HTTP client that send uses to create calls.
     */
    private final WeakReference<HttpClient> clientRef;
    private final String referrer;
    /**
     * Key of this request in the page's XMLHttpRequest._requests table, inserted into every
     * readyState script.
     */
    private final String requestId;
    /**
     * Captured once from the web view at construction and sent as User-Agent on each request.
     */
    private final String userAgent;

    private String url;
    private String method;
    private boolean async = true;
    /**
     * Mirrors the page-side readyState: 0 before open, 1 after open, 2 to 4 on completion and -1
     * after a failed call.
     */
    private Integer readyState = 0;
    /**
     * Set only through overrideMimeType; setRequestHeaders sends it as Content-Type when it is
     * non-empty and, for POST, parses it as the body media type.
     */
    private String mimeType = "";
    /**
     * Last response received; it is cleared for local files and after failures, and read by the
     * status, header and type getters.
     */
    private RawResponse response = null;
    /**
     * Accumulates headers from setRequestHeader and open, and the method and body from send, which
     * then calls build on it.
     */
    private final HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
    private ContentType requestMediaType;
    private CallHandle call = null;
    /**
     * True when buildRequest resolved the URL to the file scheme; such requests bypass HTTP and
     * report status 200.
     */
    private boolean localFile = false;
    private boolean withCredentials = false;
    /**
     * Holds the observers created by sendAsync.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the response text written by the loading path and read by getResponseText.
     */
    private static class ResponseHolder {
        private String text = null;
    }
    private final ResponseHolder responseHolder = new ResponseHolder();

    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * JSON shape returned by __getAllRequestData; the SerializedName keys are the property names
     * the page sees.
     */
    private static final class ResponseData {
        @SerializedName("statusCode")
        private int statusCode;
        @SerializedName("statusText")
        private String statusText;
        @SerializedName("responseType")
        private String responseType;
        @SerializedName("responseHeaders")
        private Map<String, String> responseHeaders;

        private ResponseData(final int statusCode,
                             final String statusText,
                             final String responseType,
                             final Map<String, String> responseHeaders) {
            this.statusCode = statusCode;
            this.statusText = statusText;
            this.responseType = responseType;
            this.responseHeaders = responseHeaders;
        }
    }

    /**
     * Copies one header into the map, writing "" when the header list has no value for that name.
     */
    private static void putHeader(final Map<String, String> result,
            final HeaderList headers, final String headerName) {
        final String value = headers.get(headerName);
        result.put(headerName, (value == null) ? "" : value);
    }

    /**
     * The callback must be an EmuWebView, since it is cast to one; the client is taken from the
     * callback once, here.
     */
    public WebXhr(final JsCallback callback, final String requestId,
            final String referrer) {
        final EmuWebView webView = (EmuWebView) callback;
        webViewRef = new SoftReference<>(webView);
        clientRef = new WeakReference<>(callback.getHttpClient());
        this.referrer = referrer;
        this.requestId = requestId;
        userAgent = webView.getUserAgentString();
    }

    private static boolean isNonEmpty(final String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Returns "" both when no response is stored and when the stored response lacks the header.
     */
    private String lookupHeader(final String headerName) {
        final RawResponse current = response;
        final String value = (current == null) ? null : headerValueOf(headerName, current);
        return (value == null) ? "" : value;
    }

    private static String headerValueOf(final String headerName, final RawResponse response) {
        final String actual = response.headers.get(headerName);
        return (actual == null) ? null : actual;
    }

    private static boolean isNotCookieHeader(final String name) {
        return !(("set-cookie".equals(name)) || ("set-cookie2".equals(name)));
    }

    /**
     * Writes one "name:value\r\n" line, the format getAllResponseHeaders returns.
     */
    private static void appendHeader(final StringBuilder builder,
                                     final HeaderList headers, String headerName) {
        builder
            .append(headerName)
            .append(":")
            .append(headers.get(headerName))
            .append("\r\n");
    }

    /**
     * Skips the names that isNotCookieHeader rejects, and does nothing for a null list.
     */
    private static void appendAllHeaders(final StringBuilder builder, final HeaderList headers) {
        if (headers == null) {
            return;
        }
        for (final String headerName : headers.names()) {
            if (isNotCookieHeader(headerName)) {
                appendHeader(builder, headers, headerName);
            }
        }
    }

    /**
     * Removes at most one slash: "h/" becomes "h" and "h//" becomes "h/".
     */
    private static String stripTrailingSlash(final String str) {
        return str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
    }

    /**
     * A read failure is logged and becomes an empty body, so the response still completes.
     */
    private static String readBody(final ResponseContent body) {
        try {
            return body.readText();
        } catch (final IOException e) {
            Logger.DEFAULT.error(e);
            return "";
        }
    }

    /**
     * "json" is tested before "text", so "application/json" maps to JSON, "text/html" to TEXT, and
     * a type with neither, such as "image/png", to EMPTY.
     */
    private static ResponseType responseTypeOf(final String mimeType) {
        if (mimeType.contains("json")) {
            return ResponseType.JSON;
        }
        if (mimeType.contains("text")) {
            return ResponseType.TEXT;
        }
        return ResponseType.EMPTY;
    }

    /** Title-cases the first character of the name and every character after a '-'. */
    private static String capitalizeHeaderName(final String headerName) {
        // '-' is the only delimiter, so "content-type" becomes "Content-Type" and
        // "x-custom-header" becomes "X-Custom-Header"; null or empty input is returned unchanged.
        final char[] chars = { '-' };
        if (headerName == null || headerName.isEmpty()) {
            return headerName;
        }
        final Set<Integer> delimiters = new HashSet<>();
        for (int index = 0; index < chars.length; index++) {
            delimiters.add(Character.codePointAt(chars, index));
        }
        final int length = headerName.length();
        // The output never has more code points than the input has chars, so an array of the
        // string's length is enough.
        final int[] codePoints = new int[length];
        int inputIndex = 0;
        int outputIndex = 0;
        boolean capitalizeNext = true;
        while (inputIndex < length) {
            final int codePoint = headerName.codePointAt(inputIndex);
            if (delimiters.contains(codePoint)) {
                codePoints[outputIndex++] = codePoint;
                inputIndex += Character.charCount(codePoint);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                final int titleCase = Character.toTitleCase(codePoint);
                codePoints[outputIndex++] = titleCase;
                inputIndex += Character.charCount(titleCase);
                capitalizeNext = false;
            } else {
                codePoints[outputIndex++] = codePoint;
                inputIndex += Character.charCount(codePoint);
            }
        }
        return new String(codePoints, 0, outputIndex);
    }

    /**
     * Used for local files: stores the file text, clears any earlier response so the getters fall
     * back to empty values and status 200, and walks the page through readyState 2, 3 and 4.
     */
    private void setFallbackText(final String text) throws Exception {
        responseHolder.text = text;
        response = null;

        notifyReadyState(2);
        notifyReadyState(3);
        notifyReadyState(4);
    }

    private void loadLocalFile(final MaybeEmitter<String> emitter) throws Exception {
        final String text;
        try {
            final String path = homeWebPattern.matcher(
                    url.replaceFirst("file://", "")).replaceFirst("/home/web/");
            final EmuWebView webView = webViewRef.get();
            if (webView == null) {
                emitter.onSuccess("");
                return;
            }
            text = InputStreams.readText(
                ((BaseFirmware) webView.firmwareObject).getFileSystem(
                    webView.getContext()).open(path), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            emitter.onError(e);
            return;
        }
        // onSuccess runs setFallbackText on this thread, and a failure there is routed to onError.
        try {
            emitter.onSuccess(text);
        } catch (final Exception e) {
            emitter.onError(e);
        }
    }

    private void dispatchResponse(final RawResponse response, final EmuWebView webView) {
        webView.getPortalHandler().onResponse(response, responseHolder.text);
    }

    /**
     * Resolves url against the referrer as a relative link: with a referrer of host h and path
     * /portal/index.html, "api/data.php?x=1" takes the referrer's scheme and host h, gets the path
     * "/portal/api/data.php" and keeps its query. Null arguments throw, and a cleared web view
     * returns a RequestInfo with default fields.
     */
    private RequestInfo buildRequest(final String method,
            final String url, final boolean async) {
        if (url == null) {
            throw new IllegalArgumentException("Something wrong with URL: null");
        }
        if (method == null) {
            throw new IllegalArgumentException("Something wrong with method: null");
        }

        String pathScheme = null;
        final RequestInfo result = new RequestInfo();

        final EmuWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.DEFAULT.debug("Cannot execute request. Web view not set");
            return result;
        }

        final Uri baseUri = Uri.parse((referrer == null) ? "" : referrer);
        final Uri pathUri = Uri.parse(url);

        final String urlScheme = pathUri.getScheme();
        String pathAuthority = pathUri.getHost();
        String pathPath = pathUri.getEncodedPath();
        String pathQuery = pathUri.getEncodedQuery();
        int pathPort = pathUri.getPort();

        // With this user setting on, auth_second_step=0 in the query is rewritten to
        // auth_second_step=1 before the URL is rebuilt.
        if (webView.userSettings.isMinistraAuthFix() &&
                pathQuery != null &&
                pathQuery.contains("auth_second_step=0")) {
            pathQuery = pathQuery.replace(
                "auth_second_step=0", "auth_second_step=1");
        }
        // A URL with a scheme but no host is used whole as the path
        if (urlScheme != null && pathAuthority == null) {
            pathPath = url;
        } else {
            pathScheme = urlScheme;
        }

        final String baseScheme = baseUri.getScheme();
        // Scheme precedence: the URL's own scheme first, then the referrer's, then "file".
        final String scheme = (pathScheme != null) ? pathScheme
            : ((baseScheme != null) ? baseScheme : "file");
        // For a URL without a host, the host and port come from the referrer and the path is
        // joined onto the referrer's directory.
        if (pathAuthority == null) {
            pathAuthority = baseUri.getHost();
            pathPort = baseUri.getPort();

            String basePath = baseUri.getPath();
            if (basePath == null) {
                Logger.DEFAULT.debug("Base path is null");
                basePath = "";
            }

            final String basePathFixed;
            // A base path ending in "/" is used as the directory itself; otherwise the last
            // segment is dropped, so "/a/b.html" gives "/a" and a path without any slash gives "".
            if (basePath.endsWith("/")) {
                basePathFixed = basePath.substring(0, basePath.length() - 1);
            } else {
                basePathFixed = basePath.substring(
                    0, Math.max(0, basePath.lastIndexOf('/')));
            }

            if (pathPath == null) {
                pathPath = "";
            }
            // One leading slash is dropped so the join does not double it; an absolute path such
            // as "/x.php" therefore lands under the referrer's directory as "/portal/x.php".
            if (pathPath.startsWith("/")) {
                pathPath = pathPath.substring(1);
            }

            pathPath = basePathFixed + "/" + pathPath;
        }

        // When neither the URL nor the referrer supplies a host, the web view's base URI host is
        // used, or "" if it has none.
        final Uri viewBaseUri = webView.getBaseUri();
        final String viewHost = (viewBaseUri == null) ? null : viewBaseUri.getHost();
        final String fallbackHost = (viewHost == null) ? "" : stripTrailingSlash(viewHost);
        final String host = (pathAuthority != null) ? pathAuthority : fallbackHost;
        final String hostPort;
        // Port 80 and -1 (no port) are left out of the authority; any other port is appended, so
        // 8080 gives "h:8080".
        if ((pathPort == 80) || (pathPort == -1)) {
            hostPort = host;
        } else {
            hostPort = String.format(Locale.getDefault(), "%s:%d", host, pathPort);
        }

        result.method = method;
        // Rebuilding from pathUri keeps its fragment and replaces the scheme, authority, path and
        // query with the resolved values.
        result.url = pathUri.buildUpon()
            .scheme(scheme)
            .encodedAuthority(hostPort)
            .encodedPath(pathPath)
            .encodedQuery(pathQuery)
            .build().toString();
        result.async = async;
        // Only the file scheme marks the request as local, which routes it through loadLocalFile
        // instead of HTTP.
        result.isFile = "file".equals(scheme);
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    private void notifyReadyState(final int state) {
        // readyState is updated even when the web view is gone or posting the script throws, so
        // getReadyState matches the last requested state.
        final String script = String.format(readyStateScript, requestId, state);
        try {
            final EmuWebView webView = webViewRef.get();
            if (webView != null) {
                evaluateScript(script, webView);
            }
        } catch (final Exception e) {
            Logger.DEFAULT.error(e);
        }
        readyState = state;
    }

    private void setRequestHeaders(String path) {
        requestBuilder.url(path);

        final EmuWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.DEFAULT.debug("Cannot make cookies. Web view not set");
        } else {
            final String cookie;
            // On KitKat, cookies come from the HTTP client's cookie store for the parsed URL and
            // are joined with "; "; other versions ask the web view's CookieManager. While the web
            // view is present, a Cookie header is added even when it is empty.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                final CookieManager cookieManager = webView.getCookieManager();
                final String cookies = (cookieManager == null) ? null : getCookies(cookieManager);
                cookie = (cookies == null) ? "" : cookies;
            } else {
                final ParsedUrl url = ParsedUrl.parse(this.url);

                if (url != null) {
                    final List<String> cookies = new ArrayList<>();
                    for (final StoredCookie stored : webView.getHttpClient().cookieStore.cookiesFor(url)) {
                        cookies.add(stored.toString());
                    }
                    cookie = TextUtils.join("; ", cookies);
                } else {
                    cookie = "";
                    Logger.DEFAULT.warn("URL is null");
                }
            }
            requestBuilder.headers.add("Cookie", cookie);
        }

        if ((mimeType != null) && !mimeType.isEmpty()) {
            requestBuilder.headers.add("Content-Type", mimeType);
        }
        // Only POST parses a media type, which send uses to choose the body charset.
        if (method.equals("POST") && (mimeType != null)) {
            requestMediaType = ContentType.parse(mimeType);
        }
        requestBuilder.headers.add("User-Agent", userAgent);
        requestBuilder.headers.add("Cache-Control", "max-age=0");
        requestBuilder.headers.add("Referer", referrer);
    }

    @JavascriptInterface
    public void open(final String method, final String url) {
        // The two-argument form defaults to an asynchronous request.
        open(method, url, true);
    }

    @JavascriptInterface
    public void open(final String method, final String url, final boolean async) {
        open(method, url, async, "", "");
    }

    /** The first rule with a known match type decides; a null URL is blocked. */
    private static boolean isUrlOnBlacklist(final String url) {
        if (url == null) {
            return true;
        }
        // With the single exact-match rule registered above, any other URL reaches that rule first
        // and returns false, so no later rule is consulted.
        for (final UrlRule rule : urlRules) {
            switch (rule.matchType) {
            case 0:
                return rule.pattern.equals(url);
            case 1:
                return url.contains(rule.pattern);
            case 2:
                return url.startsWith(rule.pattern);
            case 3:
                return url.endsWith(rule.pattern);
            default:
                break;
            }
        }
        return false;
    }

    /**
     * Replaces the web view's portal handler on each call: a WebPortalHandler when it supports the
     * URL, otherwise a DefaultPortalHandler.
     */
    private void updatePortalHandler(final String url) {
        final EmuWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.DEFAULT.debug("Web View not set");
        } else {
            final Context context = webView.getContext();
            webView.setPortalHandler(WebPortalHandler.supports(url) ?
                new WebPortalHandler(context) :
                new DefaultPortalHandler());
        }

    }

    @JavascriptInterface
    public void open(final String method, final String url, final boolean async,
            final String login, final String password) {
        final EmuWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.DEFAULT.debug("Cannot open connection. Web view not set");
            return;
        }

        // Any exception from URL resolution or header setup is logged; readyState keeps its
        // previous value and the page gets no error.
        try {
            cancelled.set(false);
            final RequestInfo request = buildRequest(method, url, async);
            this.url = request.url;
            this.method = request.method;
            this.async = request.async;
            this.localFile = request.isFile;
            // The handler is chosen from the resolved URL before onUrlOpened, so the new handler
            // receives that notification.
            updatePortalHandler(this.url);
            webView.getPortalHandler().onUrlOpened(this.url);
            if (!this.localFile) {
                setRequestHeaders(this.url);
            }
            notifyReadyState(1);
            // Local files are loaded right away; because sendAsync subscribes on this thread,
            // readyState normally reaches 4 before open returns.
            if (this.localFile) {
                sendAsync();
            }
        } catch (final Exception e) {
            Logger.DEFAULT.error(e);
        }
    }

    @JavascriptInterface
    public int getReadyState() {
        return readyState;
    }

    private String getCookies(final CookieManager cookieManager) {
        return cookieManager.getCookie(url);
    }

    @JavascriptInterface
    public String getAllResponseHeaders() {
        // Before open there is nothing to report; afterwards, with no stored response, as for a
        // local file or after a failure, the result is also "".
        if (readyState.equals(0)) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        final RawResponse current = response;
        if (current != null && current.headers != null) {
            appendAllHeaders(builder, current.headers);
        }
        return builder.toString();
    }

    @JavascriptInterface
    public String __getAllRequestData() {
        ResponseData result;
        // Headers are collected only at readyState 4; every other state returns the status, text
        // and type with an empty header map.
        if (readyState.equals(0)) {
            result = new ResponseData(
                getStatus(),
                getStatusText(),
                getResponseType().name(),
                new HashMap<>()
            );
        } else if (readyState.equals(4)) {
            final int status = getStatus();
            final String statusText = getStatusText();
            final String responseType = getResponseType().name();
            final HashMap<String, String> headerMap = new HashMap<>();
            final RawResponse current = response;
            if (!readyState.equals(0) && current != null) {
                final HeaderList headers = current.headers;
                // Case-insensitive set, so names that differ only in case collapse into one entry
                // that keeps the first spelling seen.
                final TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                final int size = headers.size();
                for (int i = 0; i < size; i++) {
                    names.add(headers.name(i));
                }
                for (final String headerName : Collections.unmodifiableSet(names)) {
                    if (isNotCookieHeader(headerName)) {
                        putHeader(headerMap, headers, headerName);
                    }
                }
            }
            result = new ResponseData(
                status,
                statusText,
                responseType,
                headerMap
            );
        } else {
            result = new ResponseData(
                getStatus(),
                getStatusText(),
                getResponseType().name(),
                new HashMap<>()
            );
        }
        // Serialized under the SerializedName keys, for example
        // {"statusCode":200,"statusText":"OK","responseType":"JSON","responseHeaders":{...}}.
        return gsonConfig.toJson(result);
    }

    @JavascriptInterface
    public String getResponseHeader(final String headerName) {
        // Null or empty names return "" without a lookup; other names are title-cased first, so
        // "content-type" is looked up as "Content-Type".
        if (!isNonEmpty(headerName)) {
            return "";
        }
        final String capitalized = capitalizeHeaderName(headerName);
        if (capitalized == null) {
            return "";
        }
        final String value = lookupHeader(capitalized);
        if (value == null) {
            return "";
        }
        return value;
    }

    @JavascriptInterface
    public String getResponseText() {
        // The text is null before any response and after a body that failed to decode, and both
        // cases return "".
        final String text = getText(responseHolder);
        return (text == null) ? "" : text;
    }

    private static String getText(final ResponseHolder holder) {
        return holder.text;
    }

    @JavascriptInterface
    public ResponseType getResponseType() {
        // A missing link anywhere from response to body to content type to type yields EMPTY;
        // otherwise responseTypeOf classifies the type string.
        final RawResponse current = response;
        if (current == null) {
            return ResponseType.EMPTY;
        }
        final ResponseContent body = current.body;
        if (body == null) {
            return ResponseType.EMPTY;
        }
        final ContentType contentType = body.contentType();
        if (contentType == null) {
            return ResponseType.EMPTY;
        }
        final String type = contentType.type;
        if (type == null) {
            return ResponseType.EMPTY;
        }
        return responseTypeOf(type);
    }

    @JavascriptInterface
    public String getStatusText() {
        final RawResponse current = response;
        final String message = (current == null) ? null : current.message;
        return (message == null) ? "" : message;
    }

    @JavascriptInterface
    public int getStatus() {
        // Local files have no HTTP response, so they always report 200; other requests report the
        // stored code, or 0 before a response.
        if (localFile) {
            return 200;
        }
        new StringBuilder("getStatus(): ").append(response).append(" -> ")
            .append((response == null) ? 0 : response.code).toString();
        final RawResponse current = response;
        return (current == null) ? 0 : current.code;
    }

    @JavascriptInterface
    public void overrideMimeType(final String mimeType) {
        // Takes effect on the request only if called before open, since setRequestHeaders reads
        // mimeType there.
        this.mimeType = mimeType;
    }

    @JavascriptInterface
    public String _url() {
        return url;
    }

    @JavascriptInterface
    public void send() {
        send("");
    }

    private void sendAsync() {
        // Wraps loadLocalFile in a Maybe and subscribes on the calling thread: success runs
        // setFallbackText, errors go to ErrorLogger and completion does nothing.
        final MaybeOnSubscribe<String> onSubscribe = this::loadLocalFile;
        NullChecks.requireNonNull(onSubscribe, "onSubscribe is null");
        final Maybe<String> source = new MaybeCreate<>(onSubscribe);
        final Consumer<String> onSuccess = this::setFallbackText;
        final ErrorLogger onError = ErrorLogger.INSTANCE;
        final Action onComplete = Functions.EMPTY_ACTION;
        NullChecks.requireNonNull(onSuccess, "onSuccess is null");
        NullChecks.requireNonNull(onError, "onError is null");
        NullChecks.requireNonNull(onComplete, "onComplete is null");
        final MaybeCallbackObserver<String> observer = new MaybeCallbackObserver<>(onSuccess, onError, onComplete);
        source.subscribe(observer);
        disposables.add(observer);
    }

    @SuppressWarnings("NonAtomicOperationOnVolatileField")
    @JavascriptInterface
    public void send(final String body) {
        // A blocked URL returns silently and leaves readyState at 1.
        if (isUrlOnBlacklist(url)) return;

        // open already tried to load a local file; this retries only when that attempt left
        // readyState at 1.
        if (localFile) {
            if (readyState == 1) {
                sendAsync();
            }
            return;
        }
        if (method == null) {
            method = "GET";
        }
        // POST body charset: the media type's charset when Charset.forName accepts it; otherwise
        // UTF-8, with "; charset=utf-8" appended to the media type. Without a media type the body
        // is UTF-8 and is sent with a null content type.
        if (method.equals("POST")) {
            ContentType contentType = requestMediaType;
            final String content = (body == null) ? "" : body;
            Charset charset = HttpUtil.UTF_8;
            if (contentType != null) {
                try {
                    if (contentType.charset != null) {
                        charset = Charset.forName(contentType.charset);
                    } else {
                        charset = null;
                    }
                } catch (final IllegalArgumentException e) {
                    charset = null;
                }
                if (charset == null) {
                    charset = HttpUtil.UTF_8;
                    contentType = ContentType.parse(contentType + "; charset=utf-8");
                }
            }
            requestBuilder.method(
                method,
                RequestContent.create(contentType, content.getBytes(charset)));
        }
        // Replaces the max-age=0 default from setRequestHeaders with the request cache policy's
        // header, or removes every Cache-Control header when the policy renders as empty.
        final String cacheControl = CachePolicy.DEFAULT_REQUEST.toString();
        if (cacheControl.isEmpty()) {
            requestBuilder.headers.removeAll("Cache-Control");
        } else {
            requestBuilder.header("Cache-Control", cacheControl);
        }

        final HttpRequest request = requestBuilder.build();

        // Each send creates a new call and keeps it in call so abort can cancel it.
        call = clientRef.get().newCall(request);

        // The enqueued callback calls receiveResponse or the failure path when the call ends,
        // while the synchronous branch blocks on execute and handles the outcome here.
        if (async) {
            final ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(final CallHandle call, final RawResponse response) {
                    receiveResponse(response);
                }

                @Override
                public void onFailure(final CallHandle call, final IOException ex) {
                    // A failure reports readyState -1 to the page and clears the stored response.
                    notifyReadyState(-1);
                    response = null;
                    ((HttpCall) call).request.toString();
                    ex.getMessage();
                }
            };
            ((HttpCall) call).enqueue(callback);
        } else {
            try {
                final RawResponse response = ((HttpCall) call).execute();

                receiveResponse(response);
            } catch (final IOException e) {
                Logger.DEFAULT.error(e);
                notifyReadyState(-1);
            }
        }
    }

    /**
     * A decoding failure leaves the text null. Text and response are stored before the readyState
     * scripts run, so page handlers for state 4 already see them through the getters.
     */
    private void receiveResponse(final RawResponse response) {
        String text;
        try {
            final ResponseContent body = response.body;
            final String bodyText = (body == null) ? null : readBody(body);
            text = (bodyText == null) ? "" : bodyText;
        } catch (final IllegalArgumentException e) {
            Logger.DEFAULT.error(e);
            text = null;
        }
        responseHolder.text = text;
        this.response = response;
        notifyReadyState(2);
        notifyReadyState(3);
        notifyReadyState(4);
        try {
            // The handler is chosen again from the response's request URL, and then receives the
            // response together with its text.
            updatePortalHandler(response.request.url.spec);
            final EmuWebView webView = webViewRef.get();
            if (webView != null) {
                dispatchResponse(response, webView);
            }
        } catch (final IllegalArgumentException e) {
            Logger.DEFAULT.error(e);
        }
    }

    @JavascriptInterface
    public void abort() {
        // Cancels the current call if there is one; readyState and the stored response stay as
        // they are.
        try {
            if (call == null) return;
            ((HttpCall) call).cancel();
        } catch (final Exception e) {
            Logger.DEFAULT.error(e);
        }
    }

    @JavascriptInterface
    public boolean getWithCredentials() {
        return withCredentials;
    }

    @JavascriptInterface
    public void setRequestHeader(final String name, final String value) {
        try {
            // Adds the header to the shared builder, so headers set before open or send all go out
            // with the next build; errors are logged.
            requestBuilder.headers.add(name, value);
        } catch (final Exception e) {
            Logger.DEFAULT.error(e);
        }
    }

    @JavascriptInterface
    public void setWithCredentials(final boolean value) {
        withCredentials = value;
    }

    /**
     * Result of buildRequest, copied into the instance fields by open.
     */
    private static class RequestInfo {
        private String method;
        private boolean async;
        private String url;
        private boolean isFile;

        private RequestInfo() { }
    }

    /**
     * Entry in urlRules, matched against the fully resolved URL.
     */
    private static class UrlRule {
        private String pattern;
        /**
         * Match type:
         * -  0: exact match
         * -  1: contains
         * -  2: starts with
         * -  3: ends with
         * - other: the rule is skipped
         */
        private int matchType;
        private UrlRule(final String pattern, final int matchType) {
            this.pattern = pattern;
            this.matchType = matchType;
        }
    }
}
