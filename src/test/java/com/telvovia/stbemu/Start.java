package com.telvovia.stbemu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app under Robolectric as Android would, prints what the screen shows and
 * does the host's part for the lines typed on standard input (see Host.HELP).
 * The stand-in portal from stubs/ (stubs.portal.PortalServer) is started on 127.0.0.1 when it is on
 * the class path (on {@code -Dstbemu.portal.port=PORT} when given, else on a free port). The active
 * profile is pointed at {@code -Dstbemu.portal.url=URL} when given, else at the stand-in;
 * {@code -Dstbemu.profile.FIELD=VALUE} sets a field of the active profile as its settings screen
 * would (e.g. media_player=internal, fix_ajax=true); {@code -Dstbemu.settings.FIELD=VALUE} one of the
 * application settings row (e.g. rc_password=secret, settings_password_protection=true).
 * The stand-in UPnP media server
 * (stubs.upnp.MediaServer) is started too, and the app's UPnP searches are pointed at it, unless
 * {@code -Dstbemu.upnp.ssdp=HOST:PORT} points them elsewhere.
 */
public final class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println("failed: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = PageShadow.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            String standIn = startStandInPortal();
            String url = System.getProperty("stbemu.portal.url", standIn);
            if (standIn != null && !standIn.equals(url)) System.out.println("stand-in portal: " + standIn);
            if (url != null) {
                System.out.println("portal: " + url);
                Host.setPortalUrl(url);
            }
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("stbemu.profile.")) Host.setProfile(key.substring(15), System.getProperty(key));
                if (key.startsWith("stbemu.settings.")) Host.setSetting(key.substring(16), System.getProperty(key));
            }
            if (System.getProperty("stbemu.upnp.ssdp") == null) {
                String ssdp = startStandIn("stubs.upnp.MediaServer");
                if (ssdp != null) {
                    System.out.println("stand-in media server: searches to " + ssdp);
                    System.setProperty("stbemu.upnp.ssdp", ssdp);
                }
            }
            System.out.println(Host.HELP);
            Host host = new Host(System.out).launch();
            host.serve(System.in);
        }

        /** Starts a stand-in server from stubs/ when it is built, and gives where it listens. */
        private static String startStandIn(String name) throws Exception {
            try {
                return (String) Class.forName(name).getMethod("start").invoke(null);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /** Starts the stand-in portal when it is built, and gives its URL. */
        private static String startStandInPortal() throws Exception {
            try {
                return (String) Class.forName("stubs.portal.PortalServer").getMethod("start", int.class)
                        .invoke(null, Integer.getInteger("stbemu.portal.port", 0));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
