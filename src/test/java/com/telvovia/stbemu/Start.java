package com.telvovia.stbemu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric as Android would, prints what the screen shows and
 * does the host's part for the lines typed on standard input (see Host.HELP).
 * {@code -Dstb.portal.url=URL} points the active profile at a portal first;
 * {@code -Dstb.portal.server=CLASS} starts that stand-in server (its main method) first.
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
    public static class Session {
        @Test
        public void run() throws Exception {
            String server = System.getProperty("stb.portal.server");
            if (server != null) {
                Class.forName(server).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            }
            if (Host.launcherActivity() == null) {
                System.out.println("The launcher activity is not built yet.");
                return;
            }
            String url = System.getProperty("stb.portal.url");
            if (url != null) {
                Host.setPortalUrl(url);
            }
            System.out.println(Host.HELP);
            Host host = new Host(System.out).launch();
            host.serve(System.in);
        }
    }
}
