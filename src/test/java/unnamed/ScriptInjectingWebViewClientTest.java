/*
 * Checks how the web view client answers page requests. HTML pages get a script and style block in
 * front of their body, other types pass through unchanged, CORS preflights are answered without
 * the server, and answers from another host get CORS headers. Requests are built with TestRequest
 * and handed straight to shouldInterceptRequest. PortalFixture supplies a mock server and a list
 * of the requests that reached it, and it is closed after each test. Tests that change a profile
 * flag do so before load().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptInjectingWebViewClientTest {

    private PortalFixture portal;

    @Before
    public void setUp() throws IOException {
        portal = new PortalFixture();
    }

    @After
    public void tearDown() throws IOException {
        portal.close();
    }

    /**
     * Reads the whole response stream as UTF-8 so the assertions can look at the rewritten text.
     */
    private static String body(WebResourceResponse response) throws IOException {
        return StreamHelper.readAsString(response.getData(), StandardCharsets.UTF_8);
    }

    /**
     * Only the method and URL vary; TestRequest reports a main-frame request with no redirect and
     * no gesture.
     */
    private WebResourceResponse get(EmuWebView webView, String url) {
        return webView.webViewClient.shouldInterceptRequest(webView, new TestRequest("GET", url));
    }

    @Test
    public void htmlPageGetsTheBoxScriptInFront() throws Exception {
        EmuWebView webView = portal.load();

        WebResourceResponse page = get(webView, portal.pageUrl());

        assertEquals("text/html", page.getMimeType());
        assertEquals(200, page.getStatusCode());
        String html = body(page);
        // The injected block starts with a script tag and CRLF, defines a 1280 by 720 screen
        // object, and ends with an empty style element followed by the page exactly as served.
        assertTrue(html, html.startsWith("<script>\r\n"));
        assertTrue(html, html.contains("window['screen'] = {width:1280, height:720"));
        assertTrue(html, html.endsWith("</script><style></style>\r\n" + PortalFixture.PAGE));
        // With fix_ajax left off, the XmlHttpRequestHelper script is not added.
        assertFalse(html, html.contains(XmlHttpRequestHelper.SCRIPT));
        // Waits up to five seconds so that a missing request fails the test instead of hanging it;
        // the page fetch must carry the expected model string in its User-Agent.
        RecordedRequest sent = portal.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(sent.getHeader("User-Agent"), sent.getHeader("User-Agent").contains("AuraHD"));
    }

    @Test
    public void otherTypesPassUnchanged() throws Exception {
        EmuWebView webView = portal.load();

        WebResourceResponse script = get(webView, portal.url("/stalker_portal/c/app.js"));

        assertEquals("application/javascript", script.getMimeType());
        assertEquals("var app = 1;", body(script));
    }

    @Test
    public void withXhrHelperThePageGetsItsScriptToo() throws Exception {
        // Setting fix_ajax before load() adds the helper script, and the original page still ends
        // the body.
        portal.profile.fix_ajax = true;
        EmuWebView webView = portal.load();

        String html = body(get(webView, portal.pageUrl()));

        assertTrue(html.contains(XmlHttpRequestHelper.SCRIPT));
        assertTrue(html.endsWith(PortalFixture.PAGE));
    }

    @Test
    public void preflightIsAnsweredWithoutTheServer() throws Exception {
        EmuWebView webView = portal.load();
        // The count taken before the preflight proves afterwards that nothing was forwarded to the
        // server.
        int before = portal.requests.size();

        WebResourceResponse answer = webView.webViewClient.shouldInterceptRequest(webView,
                new TestRequest("OPTIONS", portal.url("/stalker_portal/server/load.php"))
                        .header("Access-Control-Request-Headers", "X-User-Agent"));

        assertEquals(200, answer.getStatusCode());
        String origin = "http://127.0.0.1:" + portal.server.getPort();
        assertEquals(origin, answer.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("X-User-Agent", answer.getResponseHeaders().get("Access-Control-Allow-Headers"));
        assertEquals(before, portal.requests.size());
    }

    @Test
    public void ministraAuthFixAsksForTheSecondStep() throws Exception {
        portal.profile.enable_ministra_compatibility = true;
        EmuWebView webView = portal.load();
        // Clearing the recorded requests drops those made by load(), so only the intercepted
        // request is left to check.
        portal.requests.clear();

        get(webView, portal.url("/stalker_portal/server/load.php?type=stb&action=get_profile&auth_second_step=0"));

        // With enable_ministra_compatibility set, auth_second_step=0 reaches the server as
        // auth_second_step=1, in a single request.
        assertEquals(1, portal.requests.size());
        assertTrue(portal.requests.get(0).getPath(), portal.requests.get(0).getPath().endsWith("auth_second_step=1"));
    }

    @Test
    public void withoutTheFixTheRequestIsSentAsIs() throws Exception {
        EmuWebView webView = portal.load();
        portal.requests.clear();

        get(webView, portal.url("/stalker_portal/server/load.php?type=stb&action=get_profile&auth_second_step=0"));

        // Without the flag the query is forwarded with auth_second_step=0 unchanged.
        assertTrue(portal.requests.get(0).getPath().endsWith("auth_second_step=0"));
    }

    @Test
    public void anotherHostsAnswerGetsCorsHeaders() throws Exception {
        EmuWebView webView = portal.load();

        WebResourceResponse answer = get(webView,
                "http://localhost:" + portal.server.getPort() + "/stalker_portal/c/app.js");

        assertNotNull(answer);
        assertEquals("http://127.0.0.1:" + portal.server.getPort(),
                answer.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("true", answer.getResponseHeaders().get("Access-Control-Allow-Credentials"));
    }
}
