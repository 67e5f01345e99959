/*
 * Drives the launched app through Host commands and real key events, and checks the text the Host
 * prints into a byte buffer. Each test gets a fresh Host that writes to that buffer. A key counts
 * as sent when the page's fireEvent line for its box key appears in the output. The remote-control
 * service's port property is set to 0 before each launch and cleared after each test.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;
import com.telvovia.stbemu.keymap.KeymapActivity;
import com.telvovia.stbemu.keymap.NewKeymapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInputDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.List;

import stubs.remote.RemoteControlClient;
import unnamed.AppContext;
import unnamed.EmuWebView;
import unnamed.RemoteControlService;

/** Keys of remotes and of the remote-control service on the main screen, started as the user starts the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class RemoteKeysStartTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Host host;

    @Before
    public void setUp() {
        // Port 0 makes the service bind any free port. The last test reads the real port back from
        // the service's socket.
        System.setProperty(RemoteControlService.PORT_PROPERTY, "0");
        PageShadow.take();
        // Autoflush is on, so each println is in the buffer before an assertion reads it.
        host = new Host(new PrintStream(bytes, true));
    }

    @After
    public void tearDown() {
        // Clearing the property keeps port 0 from reaching later test classes in the same JVM.
        System.clearProperty(RemoteControlService.PORT_PROPERTY);
    }

    private String out() {
        return bytes.toString();
    }

    /**
     * Builds the exact line the Host prints when the page receives a box key. For example,
     * fired("K") gives "page: window.stb_injector.fireEvent('K');".
     */
    private static String fired(String boxKey) {
        return "page: window.stb_injector.fireEvent('" + boxKey + "');";
    }

    @Test
    public void keyOfAStoredRemoteSendsItsMappedBoxKey() throws Exception {
        host.launch();

        // Without a device name the key is not matched to the sun7i-ir remote, so play/pause must
        // not be sent. This shows that mappings are kept per remote.
        host.command("key C");
        assertFalse(out(), out().contains(fired(IMagKeyCodes.BTN_VIDEO_PLAY_PAUSE)));
        // seeded for sun7i-ir: C is play/pause
        host.command("key C sun7i-ir");
        assertTrue(out(), out().contains(fired(IMagKeyCodes.BTN_VIDEO_PLAY_PAUSE)));
    }

    @Test
    public void settingsKeyOpensTheSettingsOrThePasswordPrompt() throws Exception {
        host.launch();

        // seeded for aml_keypad: F7 opens the settings
        host.command("key F7 aml_keypad");
        assertTrue(out(), out().contains("start activity: com.telvovia.stbemu.activities.AppSettings"));
        // Returns to the main screen so that the second F7 reaches it again.
        host.command("back");

        Host.setSetting("settings_password_protection", "true");
        // Reset so the "start activity" line from the first press cannot fail the assertFalse
        // below.
        bytes.reset();
        host.command("key F7 aml_keypad");
        assertTrue(out(), out().contains("dialog: \"Password required\""));
        assertFalse(out(), out().contains("start activity"));
    }

    @Test
    public void longPressSendsTheLongPressMappingAlone() throws Exception {
        host.launch();
        // Events go to the web view held by the keyboard controller.
        EmuWebView web = AppContext.component.keyboardController.getWebView();
        // One DispatcherState is shared by the three dispatches, so the down, long-press and up
        // events are tracked as one press.
        KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
        int back = KeyEvent.KEYCODE_BACK;

        // seeded: BACK is BTN_EXIT, held it asks to exit
        new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, back, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM).dispatch(web, state, web);
        // Repeat count 1 with FLAG_LONG_PRESS is the event the framework sends while a key is
        // held.
        new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, back, 1, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_LONG_PRESS).dispatch(web, state, web);
        new KeyEvent(0, 0, KeyEvent.ACTION_UP, back, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM).dispatch(web, state, web);
        // Lets posted work run before the output is checked.
        host.settle();

        assertTrue(out(), out().contains("dialog: \"Warning\" \"Exit the application?\""));
        // The held key must give only the exit prompt, not the BTN_EXIT a short press sends.
        assertFalse(out(), out().contains(fired(IMagKeyCodes.BTN_EXIT)));
    }

    @Test
    public void mappingMadeInTheEditorIsListedAndChangesWhatTheKeySends() throws Exception {
        host.launch();
        NewKeymapActivity editor = Robolectric.buildActivity(NewKeymapActivity.class).setup().get();
        KeyEvent f9 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F9);
        shadowOf(f9).setDevice(ShadowInputDevice.makeInputDeviceNamed("Living room"));
        editor.dispatchKeyEvent(f9);
        Spinner actions = editor.findViewById(R.id.action_spinner);
        // Picks the spinner entry by its label. If no label matches, the selection is left as it
        // was.
        for (int i = 0; i < actions.getCount(); i++) {
            if (actions.getItemAtPosition(i).toString().equals("BTN_OK")) actions.setSelection(i);
        }
        editor.findViewById(R.id.save_button).performClick();
        assertTrue(editor.isFinishing());

        KeymapActivity list = Robolectric.buildActivity(KeymapActivity.class).setup().get();
        assertTrue(shadowOf(list.getWindow().getDecorView()).innerText()
                .contains(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_F9) + " → BTN_OK"));
        host.command("key F9 Living room");
        assertTrue(out(), out().contains(fired(IMagKeyCodes.BTN_OK)));
        // F9 must now send BTN_OK and not BTN_TV.
        assertFalse(out(), out().contains(fired(IMagKeyCodes.BTN_TV)));
    }

    @Test
    public void remoteControlClientPressesKeysWithThePasswordAndIsRefusedWithout() throws Exception {
        // Set before launch so the service starts with this password.
        Host.setSetting("rc_password", "secret");
        host.launch();
        RemoteControlService service = AppContext.component.remoteControlService;
        ServerSocket listening = service.server;
        int port = listening.getLocalPort();

        // A wrong password gets the single answer DENIED.
        assertEquals(List.of("DENIED"), RemoteControlClient.send("127.0.0.1", port, "guess", "DPAD_UP"));
        List<String> answers = RemoteControlClient.send("127.0.0.1", port, "secret", "DPAD_UP");
        // The answer to DPAD_UP is the second line the client returns.
        assertEquals("OK", answers.get(1));
        // The key reaches the page asynchronously, so the output is polled for up to 5 s.
        assertTrue(out(), host.waitFor(() -> out().contains(fired(IMagKeyCodes.BTN_UP)), 5000));

        // stopped with the main screen
        host.controller.pause();
        assertTrue(listening.isClosed());
        assertNull(service.server);
    }
}
