/*
 * Starts the app through Host with a portal URL that needs a check and follows the dialogs and
 * permission request that come up. A bad URL shows an error dialog whose field lets the user
 * correct it. OK then saves the corrected URL to the active config and the page reloads. A local
 * file path first asks to read the storage: denial shows an error and a grant loads the file.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.AppContext;

/** The portal URL errors the main screen checks: a malformed URL, and a local portal's permission. */
@RunWith(RobolectricTestRunner.class)
public class PortalUrlErrorTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(bytes, true));
    }

    private String out() {
        return bytes.toString();
    }

    @Test
    public void malformedUrlShowsDialogAndOkSavesAndReloads() throws Exception {
        // The space in the path is the only thing wrong with this URL.
        Host.setPortalUrl("http://127.0.0.1/bad portal");
        host.launch();
        // The dialog's field is pre-filled with the rejected URL.
        assertTrue(out(), out().contains("screen: dialog: \"Error\" \"The portal URL is not correct. Please check it:\""
                + " [field: http://127.0.0.1/bad portal] [Cancel] [OK]"));

        // The corrected URL is typed into the dialog's field, and OK confirms it.
        host.command("type http://127.0.0.1/portal/");
        host.command("ok");

        // The corrected URL must have been saved as the active config's portal URL.
        assertEquals("http://127.0.0.1/portal/",
                AppContext.component.configProvider.getActiveConfig().getPortalUrl());
        assertTrue(out(), out().contains("gone: dialog:"));
        // This only checks that the new URL appears somewhere after the dialog is gone.
        assertTrue(out(), out().contains("http://127.0.0.1/portal/"));
    }

    @Test
    public void localPortalAsksForStorageAndShowsDenial() throws Exception {
        Host.setPortalUrl("/sdcard/portal/index.html");
        host.launch();
        // The storage read permission is requested with request code 2.
        assertTrue(out(), out().contains("permission request 2: android.permission.READ_EXTERNAL_STORAGE"));

        // "deny" answers the pending permission request.
        host.command("deny");

        assertTrue(out(), out().contains("screen: dialog: \"Error\""
                + " \"Cannot load the local portal: permission to read the storage was denied\" [OK]"));
    }

    @Test
    public void localPortalLoadsWhenStorageIsGranted() throws Exception {
        Host.setPortalUrl("/sdcard/portal/index.html");
        host.launch();

        host.command("allow");

        assertTrue(out(), out().contains("file:///sdcard/portal/index.html"));
    }
}
