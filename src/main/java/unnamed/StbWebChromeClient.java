/*
 * Logs every console line of the portal page under the tag "console", with its source and line
 * number, and keeps the web view only through a soft reference.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.lang.ref.SoftReference;

/** The portal web view's chrome client: the page's console goes to the log. */
public class StbWebChromeClient extends WebChromeClient {

    public final SoftReference<EmuWebView> webViewRef;
    public final PortalBrowser browser;
    public final ConfigProvider settings;

    public StbWebChromeClient(EmuWebView webView, PortalBrowser browser, ConfigProvider settings) {
        // The soft reference lets the view be reclaimed under memory pressure, so webViewRef.get()
        // can return null.
        this.webViewRef = new SoftReference<>(webView);
        this.browser = browser;
        this.settings = settings;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Logger.tag("console").debug("%s (%s:%d)", message.message(), message.sourceId(), message.lineNumber());
        // Returning true tells the web view the message has been handled.
        return true;
    }
}
