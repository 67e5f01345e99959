/*
 * Starts the local media server, points the app's SSDP searches at it through a system property,
 * then sends js commands to the page. After each step it polls the Host output for the page's
 * callbacks. The flow runs from the server list, through openServer with the UDN and openContext
 * on folder "1", to playing the wav URL taken from the output. MediaServer is stopped after each
 * test.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.upnp.MediaServer;

/**
 * The page's script browses the media servers through stbUPnP: the UPnP service the main screen
 * binds finds the stand-in media server, its root and a folder come back through the page's
 * callbacks, and an item plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class UpnpBrowseTest {

    /**
     * Must equal the UDN the media server announces. It appears in the expected server list and is
     * passed to openServer.
     */
    private static final String UDN = "3f2a8c1e-5b7d-4e09-9a61-0c4d2e8b7f15";
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private String out() {
        return bytes.toString();
    }

    @After
    public void tearDown() {
        // Stopping lets the next test start the server again.
        MediaServer.stop();
    }

    @Test
    public void pageFindsTheServerOpensRootAndFolderAndPlaysAnItem() throws Exception {
        // start() returns where the server listens. The property is set before launch so the UPnP
        // service searches there.
        System.setProperty("stbemu.upnp.ssdp", MediaServer.start());
        Host.setPortalUrl("http://127.0.0.1:8080/stalker_portal/c/");
        Host.setProfile("media_player", "internal");
        Host host = new Host(new PrintStream(bytes, true)).launch();

        // The list call is repeated inside the poll because discovery takes time. An empty answer
        // simply fails the check and is retried for up to 10 s.
        assertTrue(out(), host.waitFor(() -> {
            host.command("js stbUPnP.JSON_getServerListSync()");
            return out().contains("js: [{\"DeviceType\":0,\"FriendlyName\":\"Stand-in media server\",\"UDN\":\"" + UDN + "\"}]");
        }, 10000));

        host.command("js stbUPnP.openServer(\"" + UDN + "\")");
        // Only a prefix of the callback is matched, up to the start of the third entry.
        assertTrue(out(), host.waitFor(() -> out().contains("page: stbUPnP.onOpenServer([{\"ID\":\"1\",\"Title\":\"Tones\","
                + "\"ContentType\":61,\"ParentID\":\"0\"},{\"ID\":\"2\",\"Title\":\"Chimes\",\"ContentType\":61,\"ParentID\":\"0\"},"
                + "{\"ID\":\"3\",\"Title\":\"Welcome chime\",\"ParentID\":\"0\",\"ContentType\":63,"), 10000));

        host.command("js stbUPnP.openContext(\"1\")");
        assertTrue(out(), host.waitFor(() -> out().contains("page: stbUPnP.onOpenContext([{\"ID\":\"11\",\"Title\":\"Low tone\","
                + "\"ParentID\":\"1\",\"ContentType\":63,\"Resources\":[{\"Bitrate\":8000,\"ContentType\":63,\"BitsPerSample\":8,"
                + "\"Duration\":\"00:00:04\",\"SampleFrequency\":8000,\"Size\":32044,\"Value\":\"http://127.0.0.1:"), 10000));

        // The item's port is chosen at run time, so it is read from the output rather than written
        // into the test.
        Matcher item = Pattern.compile("http://127\\.0\\.0\\.1:\\d+/media/11\\.wav").matcher(out());
        assertTrue(out(), item.find());
        host.command("js stbPlayer0.play('{\"uri\":\"" + item.group() + "\"}')");
        // Waits for the player's state line, then checks that the page was told playback started.
        assertTrue(out(), host.waitFor(() -> out().contains("player: VideoPlayer state 8"), 5000));
        assertTrue(out(), out().contains("stbPlayerManager.list[0].onPlayStart()"));
    }
}
