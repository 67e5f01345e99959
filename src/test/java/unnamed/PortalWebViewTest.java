/*
 * Robolectric tests of the portal web view that PortalFixture loads. The first checks the loaded
 * URL, the user agent, the JavaScript box objects, the file-access settings and the scaled size.
 * The second changes device values in the profile's settings, reloads, and checks screen size and
 * user agent. The third checks that closing the browser removes the view from its frame and drops
 * the web view and JS callback. Each test closes its fixture with try-with-resources.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalWebViewTest {

    @Test
    public void profilePageLoadsScaledWithUserAgentAndBoxObjects() throws Exception {
        try (PortalFixture portal = new PortalFixture()) {
            // Both flags are set before load(), because the fixture's profile is read when load()
            // builds the fragment.
            portal.profile.emulator_detection = true;
            portal.profile.fix_ajax = true;
            EmuWebView webView = portal.load();

            assertEquals(portal.pageUrl(), shadowOf(webView).getLastLoadedUrl());
            String ua = webView.getSettings().getUserAgentString();
            assertTrue(ua, ua.contains("AuraHD stbapp"));
            assertTrue(ua, ua.contains("C; Emulator/1.2.9.2)"));

            // Each name must be registered as a JavaScript interface on the view.
            for (String name : new String[]{"stb", "gSTB", "stbStorage", "stbPlayerManager", "stbPlayer0",
                    "stbWindowMgr", "pvrManager", "stbUPnP", "MyXMLHttpRequestHelper"}) {
                assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
            }
            // stb and gSTB are expected to be one and the same object.
            assertSame(shadowOf(webView).getJavascriptInterface("stb"), shadowOf(webView).getJavascriptInterface("gSTB"));
            assertEquals("AuraHD", ((StbApi) webView.jsInterfaces.get("stb")).GetDeviceModel());
            // the page's objects are not open to a file page's reads of other files and origins
            assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
            assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());

            // the box's 1280x720 screen, scaled to fit the display and centred
            double scale = Math.min(webView.displayMetrics.widthPixels / 1280.0, webView.displayMetrics.heightPixels / 720.0);
            assertEquals((int) Math.floor(1280 * scale), webView.scaledWidth);
            assertEquals((int) Math.floor(720 * scale), webView.scaledHeight);
        }
    }

    @Test
    public void deviceValuesOfTheProfileChooseResolutionAndUserAgent() throws Exception {
        try (PortalFixture portal = new PortalFixture()) {
            EmuWebView webView = portal.load();
            // The profile's device settings are reached through the firmware's stb object.
            MagBaseConfig firmware = (MagBaseConfig) webView.getFirmware();
            ProfileSettings device = ((BaseStbDevice) firmware.stb).settings;
            assertEquals("aurahd-1", device.getString("user_agent_id", ""));

            // The new values are only stored here; initAndLoad has to run again for resolution and
            // user agent to pick them up.
            device.putValue("display_resolution", "1920x1080");
            device.putValue("user_agent_use_custom", "true");
            device.putValue("user_agent_custom_value", "Custom/1.0");
            webView.initAndLoad(java.net.URI.create(portal.pageUrl()));

            assertEquals(1920, webView.getFirmware().getScreenWidth());
            assertEquals(1080, webView.getFirmware().getScreenHeight());
            // A custom user agent replaces the whole string, both in the WebView settings and in
            // the view's own getter.
            assertEquals("Custom/1.0", webView.getSettings().getUserAgentString());
            assertEquals("Custom/1.0", webView.getUserAgentString());
        }
    }

    @Test
    public void closingTheHostRemovesThePage() throws Exception {
        try (PortalFixture portal = new PortalFixture()) {
            EmuWebView webView = portal.load();
            android.widget.FrameLayout frame = portal.keyboard.container;
            assertSame(webView, frame.getChildAt(0));

            // The browser is closed directly here, before the fixture closes it again at the end
            // of the try block.
            portal.keyboard.close();

            assertEquals(0, frame.getChildCount());
            assertEquals(null, portal.keyboard.getWebView());
            assertEquals(false, portal.keyboard.getJsCallback().isPresent());
        }
    }
}
