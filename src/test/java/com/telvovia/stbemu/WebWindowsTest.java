package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The page's stbWindowMgr, called as the page's script calls it on the launched main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebWindowsTest {

    static final String WINDOW = "http://127.0.0.1:8080/index.html";

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Host host;

    @Before
    public void setUp() throws Exception {
        Host.setPortalUrl("http://127.0.0.1:8080/");
        host = new Host(new PrintStream(bytes, true)).launch();
    }

    /** What the start printed for the command. */
    private String run(String command) {
        bytes.reset();
        host.command(command);
        return bytes.toString();
    }

    @Test
    public void windowOpensListsHidesShowsAndCloses() {
        String opened = run("js stbWindowMgr.openWebFace('" + WINDOW + "')");
        assertTrue(opened, opened.startsWith("js: 2\n") && opened.contains("screen: web: " + WINDOW + "\n"));
        // The same page is found, not opened again.
        assertEquals("js: 2\n", run("js stbWindowMgr.windowInit('{\"url\":\"" + WINDOW + "\"}')"));
        assertEquals("js: {\"ids\":[1,2]}\n", run("js stbWindowMgr.windowList()"));

        assertTrue(run("js stbWindowMgr.windowHide(2)").contains("screen: web: " + WINDOW + " (hidden)\n"));
        assertTrue(run("js stbWindowMgr.windowShow(2)").contains("screen: web: " + WINDOW + "\n"));

        String closed = run("js stbWindowMgr.windowClose(2)");
        assertTrue(closed, closed.contains("gone: web: " + WINDOW + "\n") && !closed.contains("screen: web:"));
        assertEquals("js: {\"ids\":[1]}\n", run("js stbWindowMgr.windowList()"));

        // A web-home address opens in a new window, which has no base address yet.
        String home = run("js stbWindowMgr.openWebFace('http://home/web/services.html')");
        assertTrue(home, home.startsWith("js: 3\n") && home.contains("screen: web: http://home/web/services.html\n"));
    }

    @Test
    public void webFaceOpensBrowserAndBadCallsAnswerWithoutChange() {
        // A local web face without a url parameter opens nothing; with one, the browser gets it decoded.
        assertEquals("js: -1\n", run("js stbWindowMgr.openWebFace('/home/web/services.html?x=1')"));
        assertEquals("js: -1\nstart activity: android.intent.action.VIEW http://example.org/a?b=1\n",
                run("js stbWindowMgr.openWebFace('/home/web/services.html?url=http%3A%2F%2Fexample.org%2Fa%3Fb%3D1')"));

        // No page to open: no window.
        assertEquals("js: -1\n", run("js stbWindowMgr.windowInit('{}')"));
        assertEquals("js: -1\n", run("js stbWindowMgr.openWebFace('" + WINDOW + "?a b')"));
        // The portal page (window 1) is not hidden by windowHide, nor changed by windowInfo; an unknown window closes nothing.
        assertEquals("js: true\n", run("js stbWindowMgr.windowHide(1)"));
        assertEquals("js: {}\n", run("js stbWindowMgr.windowInfo(1)"));
        assertEquals("js: true\n", run("js stbWindowMgr.windowClose(7)"));
        assertEquals("js: {\"ids\":[1]}\n", run("js stbWindowMgr.windowList()"));
        String screen = run("screen");
        assertFalse(screen, screen.contains("(hidden)"));
    }
}
