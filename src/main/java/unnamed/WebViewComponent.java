package unnamed;

/** Fills a portal web view's members from the active profile. */
public interface WebViewComponent {

    void inject(EmuWebView webView);
}
