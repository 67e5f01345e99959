/*
 * Hosts a set-top-box portal page in an Android WebView and bridges it to firmware-defined
 * JavaScript interfaces, an HTTP client and remote-control key handling. The constructor fills
 * dependencies through the browser component, builds the HttpClient and installs a
 * RemoteControlHandler. initAndLoad then configures WebSettings, rebuilds the jsInterfaces map,
 * attaches the web clients and calls navigate. navigate rewrites the URL through resolveUrl, which
 * also recomputes baseUri, then sets the user agent, registers the interfaces and loads the page.
 * updateLayout derives a fit scale from the display and firmware resolutions, and setViewport and
 * setScaledOffset reuse that scale.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.MainActivity;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

import timber.log.Timber;

public class EmuWebView extends WebView implements JsCallback {
    public Firmware firmwareObject;
    public PlayerContext stbManagerHolder;

    public ScriptInjectingWebViewClient webViewClient;

    public ProxyAddress proxyConfig;
    public String proxyExcludeList;

    public InputConnection inputConnection;

    public int chromaKey = Color.TRANSPARENT;
    public Integer alphaColor = 0;

    public MainActivity activity;
    /**
     * Holds the URL exactly as passed to the last initAndLoad, before resolveUrl rewrites it.
     */
    public URI currentUrl = null;

    public DisplayMetrics displayMetrics;
    public HttpClient httpClient;


    /**
     * Ratios of display pixels to firmware pixels on each axis, set by updateLayout; scale below
     * is the smaller of the two, so the page fits both axes.
     */
    public double horizontalScale = 1.0;
    public double verticalScale = 1.0;

    /**
     * Maps the global JavaScript name to the interface object exposed under it. initAndLoad fills
     * it, navigate registers every entry with the WebView, and clearJsInterfaces empties it.
     */
    public final Map<String, StbJsInterface> jsInterfaces = new HashMap<>();

    public KeyEventListener inputHandler = null;

    public boolean emulatorDetection = false;

    /**
     * Recomputed by resolveUrl on every navigation; baseUri also replaces the home web prefix in
     * later paths.
     */
    public Uri baseUri;
    public String baseUrlString;

    /**
     * Offsets are in display pixels, already multiplied by scale, and are added to the centring
     * margins in updateLayout; scaledWidth and scaledHeight cap the size requested through
     * setViewport.
     */
    public int leftOffset = 0;
    public int topOffset = 0;
    public int scaledWidth = 0;
    public int scaledHeight = 0;
    public double scale = 1;

    public final CookieManager cookieManager = CookieManager.getInstance();
    public String userAgentString;

    public int webViewId = 0;
    public boolean keyboardEnabled = false;
    public InputMethodManager inputMethodManager = null;

    public ConfigSource userSettings;
    public DatabaseSession databaseSession;
    public ConfigProvider configProvider;
    public DeviceSettings deviceSettings;

    /**
     * When this equals ACTION_DOWN (0), key events with no flags get default WebView handling; any
     * other value makes the key handlers swallow them.
     */
    public int keyBlocking = MotionEvent.ACTION_DOWN;

    public BaseStalkerLoader portalHandler = new DefaultPortalHandler();

    /**
     * If the browser has been collected, getManagerOptional is empty and initAndLoad stops before
     * loading when no web client is set yet.
     */
    public SoftReference<PortalBrowser> browserRef = new SoftReference<>(null);

    /**
     * Request bodies keyed by URL, filled by postUrl; a later post to the same URL replaces the
     * stored body.
     */
    public final Map<String, byte[]> postData = new HashMap<>();

    public EmuWebView(Context context, PortalBrowser browser) {
        super(context);

        this.browserRef = new SoftReference<>(browser);

        // Must run before the reads of deviceSettings, databaseSession, configProvider and
        // userSettings below, because this class never assigns those fields itself.
        browser.getComponent().inject(this);

        keyBlocking = deviceSettings.getKeyBlocking();

        // The postLoad callback lets the client restart initialisation for a URL on the main
        // thread.
        HttpClient.Builder builder = HttpClientFactory.createBuilder(context, databaseSession,
                configProvider, this::postLoad);

        // A portal cookie jar is attached only on API 19, and only while the browser is still
        // reachable.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Optional<WebViewProvider> manager = getManagerOptional();
            if (manager.isPresent()) {
                this.configureCookieJar(builder, (WebViewManager) manager.value);
            }
        }
        httpClient = new HttpClient(builder);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        Paint mPaint = new Paint();
        // Remote WebView debugging is switched on only for debuggable builds.
        boolean debuggable = (0 != (App.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (debuggable)
            WebView.setWebContentsDebuggingEnabled(true);


        this.displayMetrics = AppDialogs.getLargestDisplayMetrics(getContext());
        // Seeds a fixed 1280x720 size before any real layout pass.
        this.onSizeChanged(1280, 720, 1280, 720);

        // The context must be a MainActivity; any other context throws ClassCastException here.
        this.activity = (MainActivity) context;

        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null setting is treated as detection off.
        this.emulatorDetection = Optional.ofNullable(userSettings.getEmulatorDetection())
                .orElse(false);

        // The key callbacks cast inputHandler back to RemoteControlHandler, so it must stay of
        // that type.
        RemoteControlHandler remoteControlHandler = new RemoteControlHandler(this);
        this.inputHandler = remoteControlHandler;
        remoteControlHandler.reloadRemotes();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Evaluate JS in WebView context
     * Maps to evaluateJavascript(),
     * and falls back to loading a "javascript:" URL if the WebView rejects the call
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void evalJs(String js) {
        try {
            evaluateJavascript(js, null);
        } catch (IllegalStateException e) {
            loadJavascript(js);
        } catch (Exception e) {
            Timber.Forest.e(e);
        }
    }

    /**
     * Execute JavaScript code
     */
    public final void loadJavascript(String js) {
        try {
            loadUrl("javascript: " + js);
        } catch (NullPointerException e) {
            Timber.Forest.e(e);
        }
    }

    /**
     * @return scale method
     */
    private int getScaleMethod() {
        return deviceSettings.getScaleMethod();
    }

    private void setKeyboardEnabled(boolean keyboardEnabled) {
        this.keyboardEnabled = keyboardEnabled;
    }

    private void setProxySettings(ProxyAddress proxySettings) {
        HtmlPatterns.applyProxy(this, proxySettings, proxyExcludeList);
    }

    @Override
    public void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
    }

    /**
     * Submit an Event to JS on STB side
     *
     * @param event event name
     */
    public void fireEvent(String event) {
        // The event name is placed between single quotes without escaping, so it must not contain
        // a quote or backslash.
        evaluateJs("window.stb_injector.fireEvent('" + event + "');");
    }

    public static void addJsInterface(WebView view, Map.Entry<String, StbJsInterface> entry) {
        view.addJavascriptInterface(entry.getValue(), entry.getKey());
    }

    public String resolveUrl(String path) {
        // Home-web prefixes are replaced using the baseUri left by the previous call; on the first
        // navigation it is null, so the path is kept and a warning is logged.
        if (path.startsWith("file:///home/web/")) {
            if (baseUri != null){
                path = path.replace("file:///home/web/", baseUri.toString());
            } else {
                Timber.Forest.w("Unable to replace url substring: baseURL is NULL");
            }

        } else if (path.startsWith("http://home/web")) {
            if (baseUri != null) {
                path = path.replace("http://home/web/", "file://" + baseUri.toString());
            } else {
                Timber.Forest.w("Unable to replace url substring: baseURL is NULL");
            }
        }
        Uri uri = Uri.parse(path);
        // An empty HTML data URL resets both base values to empty.
        if ("data:text/html,".equals(path)) {
            this.baseUrlString = "";
            baseUri = Uri.parse("");
        } else if (path.startsWith("/")) {
            if (path.startsWith("/home/web")) {
                if (baseUri != null) {
                    path = path.replace("/home/web/", "file://" + baseUri.toString());
                } else {
                    Timber.Forest.w("Unable to replace url substring: baseURL is NULL");
                }
            } else {
                path = "content://com.telvovia.stb.emu.pro.localfile" + path;
                baseUri = Uri.parse("content://com.telvovia.stb.emu.pro.localfile");
                baseUrlString = "content://com.telvovia.stb.emu.pro.localfile";
            }
        } else {
            baseUrlString = uri.getHost() != null ? uri.getHost() : "";
            if (!baseUrlString.isEmpty()) {
                XmlHttpRequestHelper.localMode = false;
                baseUrlString = uri.getScheme() + "://" + baseUrlString;
            }
            int port = uri.getPort();
            if (port > 0) {
                baseUrlString += ":" + port;
            }

            baseUri = Uri.parse(baseUrlString + uri.getPath());
        }
        return path;
    }

    /**
     * The WebView removes interfaces by name only.
     */
    public void removeJsInterface(Map.Entry<String, StbJsInterface> entry) {
        entry.getKey();
        removeJavascriptInterface(entry.getKey());
    }

    /**
     * Clear all JavaScript interfaces
     */
    public final void clearJsInterfaces() {
        // Only entries reporting isAttached are removed from the WebView, but every entry is
        // dropped from the map at the end.
        ElementStream stream = ElementStream.of(jsInterfaces);
        Predicate<Map.Entry<String, StbJsInterface>> isAttached = entry -> entry.getValue().isAttached();
        Iterator iterator = new FilterIterator<>(stream.iterator, isAttached);
        while (iterator.hasNext()) {
            removeJsInterface((Map.Entry<String, StbJsInterface>) iterator.next());
        }
        try {
            // Blocks the calling thread for 100 ms before clearing the map; an interruption is
            // only logged.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Timber.Forest.e(e);
        }
        jsInterfaces.clear();
    }

    /**
     * Initialize WebView
     *
     * @param url portal base URL
     */
    public void initAndLoad(URI url) {

        setBackgroundColor(Color.TRANSPARENT);

        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cookieManager.setAcceptThirdPartyCookies(this, true);
        }


        currentUrl = url;

        WebSettings settings = getSettings();


        try {
            // Method 0 uses overview mode with a wide viewport, 1 uses neither, and 2 uses a wide
            // viewport only. Any other value leaves both settings as they were. updateLayout also
            // calls setInitialScale only for methods 1 and 2.
            switch (getScaleMethod()) {
                case 0: {
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    break;
                }
                case 1: {
                    settings.setLoadWithOverviewMode(false);
                    settings.setUseWideViewPort(false);
                    break;
                }
                case 2: {
                    settings.setLoadWithOverviewMode(false);
                    settings.setUseWideViewPort(true);
                    break;
                }
            }
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSaveFormData(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setSupportMultipleWindows(true);
            settings.setAllowFileAccess(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } catch (Exception e) {
            Timber.Forest.e(e);
            AppDialogs.showToast(activity, activity.getString(R.string.unknown_error_message));
        }
        // Runs before applyLayout or setViewport can use scale.
        updateLayout();

        Map<String, Class<? extends StbJsInterface>> firmwareJsInterfaces = firmwareObject.getJsInterfaces();
        // When enabled, the XHR helper class is added under a fixed JavaScript name alongside the
        // firmware's interfaces.
        if (userSettings.isXhrHelperEnabled()) {
            firmwareJsInterfaces.put("MyXMLHttpRequestHelper", XmlHttpRequestHelper.class);
        }
        clearJsInterfaces();

        for (Map.Entry<String, Class<? extends StbJsInterface>> entry : firmwareJsInterfaces.entrySet()) {
            String key = entry.getKey();
            Class<? extends StbJsInterface> value = entry.getValue();
            try {
                // The map was emptied just above, so this finds only instances created earlier in
                // this loop. Two names bound to the same class therefore share one instance.
                StbJsInterface existingInstance = ElementStream.of(jsInterfaces)
                        .map(Map.Entry::getValue)
                        .filter((candidate) -> candidate.getClass().equals(value))
                        .findFirst()
                        .orElse(null);

                if ( existingInstance != null) {
                    value.getSimpleName();
                    jsInterfaces.put(key, existingInstance);
                } else {
                    // Each interface class needs a public constructor taking a JsCallback. On a
                    // reflective failure the name is logged and skipped. initialize runs only for
                    // newly built instances.
                    StbJsInterface instance = value.getConstructor(JsCallback.class).newInstance(this);
                    jsInterfaces.put(key, instance);
                    instance.initialize();
                }
            } catch (InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Timber.Forest.e(e);
            }
        }

        // Clients are created only once. The overloaded setWebViewClient stores the field that
        // buildScript is called on below.
        if (webViewClient == null) {
            PortalBrowser browser = browserRef.get();
            if (browser == null) {
                Timber.Forest.d("Web view manager not set");
                return;
            } else {
                setWebChromeClient(new StbWebChromeClient(this,
                        browser, configProvider));
                setWebViewClient(new ScriptInjectingWebViewClient(this));
            }

        }
        try {
            // If building the script or styles throws a NullPointerException, a toast is shown and
            // no page is loaded.
            stopLoading();
            webViewClient.buildScript();
            webViewClient.buildStyles();
        } catch (NullPointerException e) {
            Timber.Forest.e(e);
            try {
                AppDialogs.showToast(activity, activity.getString(R.string.cannot_open_page));
            } catch (Exception e1) {
                Timber.Forest.e(e1);
            }
            return;
        }

        try {
            // Marks the current player ready before the page loads; a missing player is only
            // logged.
            stbManagerHolder.getCurrentPlayer().setReady(true);
        } catch (NullPointerException e) {
            Timber.Forest.e(e);
        }
        try {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowContentAccess(true);
        } catch (NullPointerException e) {
            Timber.Forest.e(e);
        }


        // With a null URL the view is configured but nothing is loaded.
        if (url != null) {
            navigate(url, false);
        }
        requestFocus();
    }

    public final void postLoad(URI url) {
        // Callers may be off the main thread, and WebView methods must run on the thread that owns
        // the view, so the reload is posted to the main looper.
        new Handler(getContext().getMainLooper()).post(() -> {
            stopLoading();
            initAndLoad(url);
        });

    }

    /**
     * Break WebView cyclic references
     */
    @Override
    public void release() {
        // Passing null through the overloaded setter also clears the webViewClient field.
        setWebViewClient(null);
        setWebChromeClient(null);
        clearJsInterfaces();
    }

    /**
     * Show on-screen keyboard
     */
    @Override
    public void showKeyboard(boolean show) {
        // The show argument is ignored. The keyboard is always enabled, which makes
        // onCheckIsTextEditor return true, and the soft input is forced after a 250 ms delay.
        setKeyboardEnabled(true);
        postDelayed(() -> inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED,
                new ResultReceiver(new Handler(msg -> {
                    msg.toString();
                    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
                    return true;
                }))), 250);

    }

    @Override
    public PlaybackController getStbManager()  {
        return stbManagerHolder.getCurrentPlayer();
    }

    @Override
    public Firmware getFirmware() {
        return firmwareObject;
    }

    @Override
    public void destroy() {
        // Stops the HTTP client's executor, blanks the page and pauses it before the WebView is
        // torn down.
        this.httpClient.dispatcher.executorService().shutdown();
        this.loadUrl("about:blank");
        this.onPause();
        removeAllViews();
        super.destroy();
    }

    @Override
    public void setProxy(String host, int port, String exclude) {
        this.proxyConfig = new ProxyAddress(host, port);
        // Spaces in the exclusion list become commas, so "a.com b.com" is stored as "a.com,b.com".
        // The proxy is only stored here; setProxyEnabled applies it.
        this.proxyExcludeList = exclude != null ? exclude.replace(" ", ",") : null;
    }

    @Override
    public void setScaledOffset(int left, int top) {
        // Example: with scale 1.5, left 10 becomes a 15 px offset, which updateLayout adds to the
        // left margin.
        this.leftOffset = (int) (left * scale);
        this.topOffset = (int) (top * scale);
        updateLayout();
    }

    @Override
    public void navigate(URI url, boolean forceLoad) {
        // Resolves the URL first, so the host checks below see the baseUri of this URL.
        url = URI.create(resolveUrl(url.toString()));
        // The firmware user agent's detection placeholder becomes a fixed emulator suffix when
        // detection is on, or is removed otherwise.
        this.userAgentString = this.firmwareObject.getUserAgent()
                .replace("%EMU_DETECTION%", emulatorDetection ? "; Emulator/1.2.9.2" : "");

        try {
            getSettings().setUserAgentString(userAgentString);
        } catch (NullPointerException e) {
            Timber.Forest.e(e);
        }

        // Two specific hosts switch on a compatibility setting. fakeLocation is turned off for
        // hosts containing one marker string and on for every other host. It is left as it was
        // when baseUri has no host.
        if ((baseUri != null) && (baseUri.getHost() != null)) {
            switch (baseUri.getHost()) {
                case "tvorbita.info":
                    userSettings.setCompatibilityMode(true);
                    break;
                case "rikt.ru":
                    userSettings.setPortalWorkaround(true);
                    break;
            }
            if (baseUri.getHost().contains("bonus-tv")) {
                XmlHttpRequestHelper.fakeLocation = false;
            } else {
                XmlHttpRequestHelper.fakeLocation = true;
            }
        }
        // Registers every map entry, whether or not it reports attached, before the page loads.
        ElementStream stream = ElementStream.of(jsInterfaces);
        while (stream.iterator.hasNext()) {
            addJsInterface(this, (Map.Entry<String, StbJsInterface>) stream.iterator.next());
        }
        loadUrl(url.toString().replace("content://com.telvovia.stb.emu.pro.localfile", "file://"));
        requestFocus();
    }

    @Override
    public Uri getBaseUri() {
        return baseUri;
    }

    @Override
    public int getChromaKey() {
        return this.chromaKey;
    }

    public void setChromaMask(int convertColorToChromaMask) {

    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public URI getCurrentURL() {
        return currentUrl;
    }

    public Firmware getFirmwareObject() {
        // Unlike getFirmware, which may return null, this throws when no firmware is set.
        if (firmwareObject == null)
            throw new IllegalStateException("getFirmwareObject(): STB Firmware object object not set!");
        else {
            return firmwareObject;
        }
    }

    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public KeyEventListener getInputHandler() {
        return inputHandler;
    }


    public BaseStalkerLoader getPortalHandler() {
        return portalHandler;
    }

    /**
     * @return post data which attached to WebView request
     */
    public Map<String, byte[]> getPostData() {
        return postData;
    }

    public String getProxyExcludeList() {
        return proxyExcludeList;
    }

    public String getUserAgentString() {
        return this.userAgentString;
    }

    @Override
    public void setEnableChromaKey(boolean isEnabled) {

    }

    @Override
    public int getWebViewId() {
        return webViewId;
    }

    public void setWebViewId(int webViewId) {
        // A negative id is rejected and the old id is kept.
        if (webViewId < 0) {
            throw new IllegalArgumentException("Web View id should be >= 0");
        }
        this.webViewId = webViewId;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setViewport(final int width, final int height) {
        // Example: with scale 1.5, a 1280x720 request becomes 1920x1080 and is then clamped to
        // scaledWidth and scaledHeight. applyLayout receives both the scaled size and the unscaled
        // page size.
        int viewPortWidth = (int) (width * scale);
        int viewPortHeight = (int) (height * scale);

        if (viewPortWidth > scaledWidth)
            viewPortWidth = scaledWidth;

        if (viewPortHeight > scaledHeight)
            viewPortHeight = scaledHeight;

        int finalViewPortWidth = viewPortWidth;
        int finalViewPortHeight = viewPortHeight;
        activity.runOnUiThread(() -> applyLayout(finalViewPortWidth, finalViewPortHeight, width, height));
    }

    /**
     * Only FrameLayout and AbsoluteLayout parameters are resized; with other parameter types only
     * the scale and script steps run. Any exception is logged at debug level.
     */
    public void applyLayout(int width, int height, int innerWidth, int innerHeight) {
        try {
            ViewGroup.LayoutParams parameters = getLayoutParams();

            if (parameters instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parameters;
                layoutParams.width = width;
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            } else if (parameters instanceof AbsoluteLayout.LayoutParams) {
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) parameters;
                layoutParams.width = width;
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }

            int h = parameters.height;

            if (userSettings.isInitialScaleFixEnabled()) {
                // Uses the inverse of scale as a percentage; for example, scale 1.5 gives 66.
                setInitialScale(((int) (100 / scale)));
            }
            // Reports the unscaled size to the page, for example "1280px" and "720px".
            this.evaluateJs("window.innerWidth = '" + innerWidth + "px'; window.innerHeight = '" + innerHeight + "px';");
            requestLayout();
        } catch (Exception e) {

            Timber.Forest.d(String.valueOf(e));
        }
    }


    @Override
    public void updateLayout() {
        try {
            firmwareObject.updateResolution();
            int firmwareHeight = firmwareObject.getScreenHeight();
            int firmwareWidth = firmwareObject.getScreenWidth();
            int displayHeight = displayMetrics.heightPixels;

            double verticalScale = (double) displayHeight / (double) firmwareHeight;
            this.verticalScale = verticalScale;

            int displayWidth = displayMetrics.widthPixels;
            double horizontalScale = (double) displayWidth / (double) firmwareWidth;
            this.horizontalScale = horizontalScale;

            scale = Math.min(verticalScale, horizontalScale);

            // Truncates toward zero; the outer ceil has no further effect on an already floored
            // value.
            this.scaledHeight = (int) Math.ceil(Math.floor(firmwareHeight * scale));
            this.scaledWidth = (int) Math.ceil(Math.floor(firmwareWidth * scale));

            final int leftMargin = (int) Math.ceil(((double) displayMetrics.widthPixels - (double) scaledWidth) / 2.0)
                    + leftOffset;
            final int topMargin = (int) Math.ceil(((double) displayMetrics.heightPixels - (double) scaledHeight) / 2.0)
                    + topOffset;

            CommonUtils.runOnMainThread(getContext(), () -> {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                layoutParams.leftMargin = leftMargin;
                layoutParams.topMargin = topMargin;
                layoutParams.width = scaledWidth;
                layoutParams.height = scaledHeight;

                setLayoutParams(layoutParams);

                // Example: scale 1.5 gives an initial scale of 150, applied only for scale methods
                // 1 and 2.
                int initialScale = (int) (100 * scale);
                if (getScaleMethod() == 1 || getScaleMethod() == 2)
                    setInitialScale(initialScale);
                requestLayout();
            });


        } catch (Exception e) {
            Timber.Forest.e(e);
        }
    }

    @Override
    public void evaluateJs(String js) {
        // runOnUiThread runs the script at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(() -> {
            evalJs(js);
        });
    }

    @Override
    public void evaluateJsSafe(String js) {
        // Wraps the script in try/catch, so a page-side error is logged to the console instead of
        // aborting the script's caller.
        evaluateJs("try {" + js + " } catch(e) { console.log('error' + e)}");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void fireEventAsync(String event) {
        activity.runOnUiThread(() -> {
            fireEvent(event);
        });
    }

    @Override
    public void setProxyEnabled(boolean enable) {
        // Enabling without a stored proxy only logs a warning. Disabling applies a null proxy.
        if (enable) {
            if (proxyConfig != null) {
                setProxySettings(proxyConfig);
            } else {
                Timber.Forest.w("Proxy server wsa enabled, but not configured!");
            }
        } else {
            setProxySettings(null);
        }
    }

    @Override
    public Optional<WebViewProvider> getManagerOptional() {
        return Optional.ofNullable(browserRef.get());
    }

    public void setPortalHandler(BaseStalkerLoader portalHandler) {
        this.portalHandler = portalHandler;
    }

    /**
     * Keeps the field in step with the client held by the WebView; initAndLoad relies on the
     * field.
     */
    public void setWebViewClient(ScriptInjectingWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return keyboardEnabled;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the connection only on devices whose model starts with "AFT", below API 23 and not
        // device "needle". Only the wrapped connection is kept in inputConnection.
        boolean needWrap = Build.MODEL.startsWith("AFT") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !("needle".equals(Build.DEVICE));

        return needWrap ? (this.inputConnection =
                new AftInputConnection(this, super.onCreateInputConnection(outAttrs), false)) : super.onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String message = "key down: " + keyCode + ", event: " + event;
        // Events with exactly zero flags bypass the remote handler and are either passed to
        // WebView or swallowed, depending on keyBlocking.
        if (event.getFlags() == 0) {
            if (keyBlocking == MotionEvent.ACTION_DOWN) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }

        // Menu is consumed on key down and acted on at key up.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Tracking lets onKeyLongPress fire and marks the later key up with
        // FLAG_CANCELED_LONG_PRESS.
        event.startTracking();
        return ((RemoteControlHandler) inputHandler).handleKeyEvent(keyCode, event, MotionEvent.ACTION_DOWN);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        String message = "onKeyLongPress:" + keyCode + " -> " + event;
        // A long press reaches the remote handler as ACTION_MULTIPLE; default handling runs only
        // if the handler declines it.
        return ((RemoteControlHandler) inputHandler).handleKeyEvent(keyCode, event, KeyEvent.ACTION_MULTIPLE) ||
                super.onKeyLongPress(keyCode, event);

    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        String message = "key up:" + keyCode + " -> " + event;
        if (event.getFlags() == 0) {
            if (keyBlocking == MotionEvent.ACTION_DOWN) {
                return super.onKeyUp(keyCode, event);
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Posting defers the menu to the next main-loop pass, after this key event returns.
            postDelayed(activity::showMenu, 0);
            return true;
        }

        if ((event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) != 0) {
            // the release of a long press is consumed without calling super
            return true;
        }
        return ((RemoteControlHandler) inputHandler).handleKeyEvent(keyCode, event, MotionEvent.ACTION_UP);
    }


    @Override
    public void setChromaKey(int key, int range) {
        this.chromaKey = key;
    }

    /**
     * Passes post data to WebViewClient for later use
     *
     * @param url      WebView URL
     * @param postData byte array of HTTP POST data
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        getPostData().put(url, postData);
        super.postUrl(url, postData);
    }

    @Override
    public void setProxyHost(String proxyHost, int proxyPort) {
        this.setProxy(proxyHost, proxyPort, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In touch mode 2, move events are reported as consumed and other events get default
        // handling. In any other mode, move events are reported as consumed and every other event
        // returns false without handling.
        if (activity.touchMode == 2)
            return event.getAction() == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
        else return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    public void configureCookieJar(HttpClient.Builder clientBuilder, WebViewManager manager) {
        // Replaces the builder's cookie jar with one built from the manager's settings and the
        // user settings; the constructor calls this only on API 19.
        clientBuilder.cookieJar = new PortalCookieJar(manager.settings, this.userSettings);
    }
}
