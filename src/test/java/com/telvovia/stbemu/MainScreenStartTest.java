/*
 * Drives the app's start through Host and checks the text it prints: the launch's progress steps,
 * the hidden control fragments, the portal handed to the web view and the services and activities
 * started. The settings key then opens the settings pages, and with password protection on the
 * settings open only for the right password. PageShadow is installed as the WebView shadow, so the
 * scripts and objects given to the page are recorded.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telvovia.comet.emu.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.AppContext;
import unnamed.SettingsEntity;

/**
 * The user launches the app: the main screen starts and hands the portal to the web fragment; the
 * remote's settings key there opens the settings, behind the password when one is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class MainScreenStartTest {

    /**
     * Collects everything Host prints; out() returns the whole transcript since setUp, so each
     * check searches all output so far, not only the last command's.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Host host;

    @Before
    public void setUp() {
        // Autoflush is on, so each printed line reaches the buffer at once and out() sees it
        // without a flush.
        host = new Host(new PrintStream(bytes, true));
    }

    private String out() {
        return bytes.toString();
    }

    @Test
    public void launchShowsProgressHidesControlsAndLoadsPortal() throws Exception {
        // The portal URL is set before launch so that the launch reads it.
        Host.setPortalUrl("http://127.0.0.1:8080/stalker_portal/c/");
        host.launch();

        // The five progress lines must appear together and in this order, because they are matched
        // as one substring.
        assertTrue(out(), out().contains("progress: Configuring display controls…\n"
                + "progress: Configuring audio…\n"
                + "progress: Configuring browser…\n"
                + "progress: Configuring side menu…\n"
                + "progress: Starting portal…\n"));
        assertTrue(out(), out().contains("screen: fragment screen_buttons_fragment: ScreenButtonsFragment hidden"));
        assertTrue(out(), out().contains("screen: fragment touch_control_fragment: TouchControlFragment hidden"));
        assertTrue(out(), out().contains("screen: web: http://127.0.0.1:8080/stalker_portal/c/"));
        assertTrue(out(), out().contains("start activity: com.telvovia.stbemu.activities.FirstStartDialogActivity"));
        // The scheduler service can start after launch returns, so Host polls for it for up to
        // 3000 ms.
        assertTrue(out(), host.waitFor(() -> out().contains("service: com.telvovia.stbemu.services.TaskSchedulerService"), 3000));

        // The splash goes three seconds after the portal was handed over (on a slow machine, before
        // the launch returns).
        FragmentManager fragments = ((FragmentActivity) host.activity).getSupportFragmentManager();
        // A null lookup means the splash fragment has been removed from the manager.
        assertTrue(out(), host.waitFor(() -> fragments.findFragmentById(R.id.splash_screen_fragment) == null, 10000));
        // Comparing with Boolean.FALSE also fails on null, so the flag must have been written, not
        // just left unset.
        assertEquals(Boolean.FALSE, AppContext.getAppComponent().settings().getFirstStart());
    }

    @Test
    public void settingsKeyOpensTheListOfPages() throws Exception {
        host.launch();
        // The settings key is sent as Host's key command, F7 with aml_keypad.
        host.command("key F7 aml_keypad");

        assertTrue(out(), out().contains("in front: AppSettings\n"));
        // The five page titles must each be on their own screen line and in this order.
        assertTrue(out(), out().contains("screen: \"Common settings\"\nscreen: \"Profiles\"\nscreen: \"Key map\"\nscreen: \"App updates\"\nscreen: \"About\""));

        host.command("click Key map");
        assertTrue(out(), out().contains("start activity: com.telvovia.stbemu.keymap.KeymapActivity"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheSettings() throws Exception {
        // Protection is switched on and saved through the database session before launch, so the
        // settings key meets the password dialog.
        SettingsEntity settings = (SettingsEntity) AppContext.component.configProvider.getConfig();
        settings.settings_password_protection = true;
        settings.settings_password = "1234";
        AppContext.component.databaseSession.save(settings);
        host.launch();

        host.command("key F7 aml_keypad");
        // "123" is one digit short of the saved password "1234".
        host.command("type 123");
        host.command("ok");
        assertTrue(out(), out().contains("dialog: \"Password required\""));
        assertTrue(out(), out().contains("toast: Wrong password!"));
        // AppSettings must appear nowhere in the transcript, so the wrong password opened nothing.
        assertFalse(out(), out().contains("AppSettings"));

        // The key is pressed again to get a fresh password dialog. The transcript still holds the
        // first attempt, so the check below only needs "in front: AppSettings" to appear
        // somewhere.
        host.command("key F7 aml_keypad");
        host.command("type 1234");
        host.command("ok");
        assertTrue(out(), out().contains("in front: AppSettings"));
    }
}
