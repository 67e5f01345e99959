/*
 * Robolectric tests for the page-side XMLHttpRequest bridge. Each test gets a WebXhr from the
 * helper that the loaded web view exposes to JavaScript as MyXMLHttpRequestHelper. It then opens
 * and sends a request and checks three things: the response, the request the fixture's server
 * recorded, and the JavaScript pushed back to the page. setUp loads the portal and then empties
 * the recorded requests, and tearDown closes the fixture after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebXhrTest {

    private PortalFixture portal;
    private EmuWebView webView;
    private XmlHttpRequestHelper helper;

    @Before
    public void setUp() throws IOException {
        portal = new PortalFixture();
        // Set before load(), so the page is loaded with a profile that has fix_ajax on.
        portal.profile.fix_ajax = true;
        webView = portal.load();
        // Reads the object registered on the web view under that name through Robolectric's
        // shadow; the cast expects an XmlHttpRequestHelper.
        helper = (XmlHttpRequestHelper) shadowOf(webView).getJavascriptInterface("MyXMLHttpRequestHelper");
        // Drops the requests recorded while the page loaded, so a test's own first request sits at
        // index 0.
        portal.requests.clear();
    }

    @After
    public void tearDown() throws IOException {
        portal.close();
    }

    @Test
    public void pageRequestFetchesProfileAndPushesReadyState() throws Exception {
        // The first argument is the request id that shows up in the pushed script as
        // XMLHttpRequest._requests['1']; the second is the referrer page, checked below as the
        // Referer header.
        WebXhr xhr = helper.create("1", portal.pageUrl());

        // With false passed, the results are read right after send(); the two-argument open in the
        // next test needs a polling loop instead.
        xhr.open("GET", "/stalker_portal/server/load.php?type=stb&action=get_profile", false);
        xhr.send();
        PortalFixture.idle();

        assertEquals(4, xhr.getReadyState());
        assertEquals(200, xhr.getStatus());
        assertEquals("{\"js\":{\"status\":1,\"template\":\"default\",\"info\":\"\"}}", xhr.getResponseText());
        assertEquals("application/json", xhr.getResponseHeader("content-type"));
        // The ETag's quotes belong to the header value, so the expected string keeps them.
        assertEquals("\"Ab1\"", xhr.getResponseHeader("etag"));
        // The message argument prints the whole request dump when the status entry is missing.
        assertTrue(xhr.__getAllRequestData(), xhr.__getAllRequestData().contains("\"statusCode\":200"));
        // The last script run on the page must set request '1' to readyState 4, the done state.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("XMLHttpRequest._requests['1'].readyState = 4;"));
        assertTrue(webView.getPortalHandler() instanceof WebPortalHandler);
        RecordedRequest sent = portal.requests.get(0);
        assertEquals(portal.pageUrl(), sent.getHeader("Referer"));
        assertTrue(sent.getHeader("User-Agent").contains("AuraHD"));

        // the portal's cookie goes with the next request
        WebXhr next = helper.create("6", portal.pageUrl());
        next.open("GET", "/stalker_portal/server/load.php?type=itv&action=get_all_channels", false);
        next.send();
        // No wait is needed: the synchronous send has already recorded this as index 1.
        assertEquals("token=abc", portal.requests.get(1).getHeader("Cookie"));
    }

    @Test
    public void asyncRequestOfChannelsFillsTheList() throws Exception {
        WebXhr xhr = helper.create("2", portal.pageUrl());

        xhr.open("GET", "/stalker_portal/server/load.php?type=itv&action=get_all_channels");
        xhr.send();
        // Polls at most 100 times at 50 ms, about 5 seconds, so a request that never finishes
        // fails the assert below instead of hanging.
        for (int i = 0; i < 100 && xhr.getReadyState() != 4; i++) Thread.sleep(50);
        PortalFixture.idle();

        assertEquals(4, xhr.getReadyState());
        // The channel reply is read back from the app-wide StreamInfo rather than from the
        // response text.
        StreamInfo channels = AppContext.component.appServices.streamInfo;
        assertEquals(1, channels.getType());
        List<StreamInfo.Item> items = channels.getItems();
        assertEquals(2, items.size());
        assertEquals(Integer.valueOf(7), items.get(0).id);
        // Item 0 keeps a site-relative logo path and item 1 an absolute one, so both forms are
        // checked.
        assertEquals("/stalker_portal/misc/logos/320/one.png", items.get(0).logo);
        assertEquals("http://127.0.0.1/two.png", items.get(1).logo);
    }

    @Test
    public void relativeUrlResolvesAgainstAReferrerWithoutPath() throws Exception {
        // The referrer is the server's URL with an empty path, the case the relative URL must
        // still resolve against.
        WebXhr xhr = helper.create("7", portal.url(""));

        xhr.open("GET", "/stalker_portal/server/load.php?type=stb&action=get_profile", false);
        xhr.send();

        assertEquals(200, xhr.getStatus());
        // getPath includes the query, so the whole relative URL must reach the server unchanged.
        assertEquals("/stalker_portal/server/load.php?type=stb&action=get_profile", portal.requests.get(0).getPath());
    }

    @Test
    public void localFileIsReadOnceForOpenAndSend() throws Exception {
        ((MagBaseConfig) webView.getFirmware()).entries.add(new StorageEntry("/home/web/", "pages"));
        WebXhr xhr = helper.create("8", "file:///home/web/index.html");

        // The assert that follows shows that open alone reads the file and pushes readyState 4
        // before send().
        xhr.open("GET", "file:///home/web/error/network_error.html");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("XMLHttpRequest._requests['8'].readyState = 4;"));
        // A marker script; it still being the last script run after send() shows send() pushed
        // nothing more, so the file was read only once.
        webView.evaluateJs("sent();");
        xhr.send();
        PortalFixture.idle();

        assertEquals("sent();", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(4, xhr.getReadyState());
        assertTrue(xhr.getResponseText().contains("<html"));
    }

    @Test
    public void postSendsTheBody() throws Exception {
        WebXhr xhr = helper.create("3", portal.pageUrl());

        xhr.open("POST", "/stalker_portal/server/load.php?type=stb&action=get_profile", false);
        xhr.setRequestHeader("X-User", "me");
        xhr.send("login=me");

        RecordedRequest sent = portal.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        assertEquals("login=me", sent.getBody().readUtf8());
        assertEquals("me", sent.getHeader("X-User"));
        assertEquals(200, xhr.getStatus());
    }

    @Test
    public void ministraAuthFixAppliesToPageRequests() throws Exception {
        // Switched on only for this test, after the page has already loaded.
        portal.profile.enable_ministra_compatibility = true;
        WebXhr xhr = helper.create("4", portal.pageUrl());

        xhr.open("GET", "/stalker_portal/server/load.php?type=stb&action=get_profile&auth_second_step=0", false);
        xhr.send();

        // The request asked for auth_second_step=0, so seeing 1 at the server proves the query was
        // rewritten.
        assertTrue(portal.requests.get(0).getPath().endsWith("auth_second_step=1"));
    }

    @Test
    public void unreachableHostGivesReadyStateMinusOne() throws Exception {
        WebXhr xhr = helper.create("5", portal.pageUrl());
        // The port is kept before shutdown so the URL targets a port with no listener.
        int closedPort = portal.server.getPort();
        portal.server.shutdown();

        xhr.open("GET", "http://127.0.0.1:" + closedPort + "/stalker_portal/server/load.php?type=stb&action=get_profile");
        xhr.send();
        // Polls up to about 5 seconds for readyState -1, the failure state, instead of 4.
        for (int i = 0; i < 100 && xhr.getReadyState() != -1; i++) Thread.sleep(50);

        assertEquals(-1, xhr.getReadyState());
        // Status stays 0 because no response ever arrived.
        assertEquals(0, xhr.getStatus());
    }
}
