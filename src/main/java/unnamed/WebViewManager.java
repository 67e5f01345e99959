package unnamed;

/** The host of the portal web views as the web view's own HTTP client sees it: the settings. */
public class WebViewManager {

    public ConfigProvider settings;
}
