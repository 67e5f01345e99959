/*
 * Checks that key presses on EmuWebView reach the page as script calls to
 * window.stb_injector.fireEvent. Each test loads a page through PortalFixture and sends synthetic
 * KeyEvents. It then reads the last script that Robolectric's shadow recorded once the main looper
 * has idled. The fixture is closed after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteKeysTest {

    private PortalFixture portal;
    private EmuWebView webView;

    @Before
    public void setUp() throws Exception {
        portal = new PortalFixture();
        webView = portal.load();
    }

    @After
    public void tearDown() throws Exception {
        portal.close();
    }

    /**
     * Builds an event from the virtual keyboard device with zero times, repeat count and meta
     * state; the flags argument lets the tests mark it as coming from the system.
     */
    private static KeyEvent key(int action, int code, int flags) {
        return new KeyEvent(0, 0, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags);
    }

    /**
     * Idling first lets scripts posted to the looper run before the shadow is asked for the last
     * evaluated one.
     */
    private String lastScript() {
        PortalFixture.idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void remoteKeyBecomesTheBoxKeyEventOfThePage() {
        int code = KeyEvent.KEYCODE_DPAD_UP;

        assertTrue(webView.onKeyDown(code, key(KeyEvent.ACTION_DOWN, code, KeyEvent.FLAG_FROM_SYSTEM)));
        assertEquals("window.stb_injector.fireEvent('" + IMagKeyCodes.BTN_UP + "');", lastScript());

        // A marker script makes the key-up check meaningful: if key up evaluated anything, the
        // last script would no longer be "mark".
        webView.evaluateJavascript("mark", null);
        assertTrue(webView.onKeyUp(code, key(KeyEvent.ACTION_UP, code, KeyEvent.FLAG_FROM_SYSTEM)));
        assertEquals("key up fires nothing more", "mark", lastScript());
    }

    @Test
    public void keyWithACharacterIsSentAsThatCharacter() {
        int code = KeyEvent.KEYCODE_A;

        webView.onKeyDown(code, key(KeyEvent.ACTION_DOWN, code, KeyEvent.FLAG_FROM_SYSTEM));

        // A letter key is sent as the string form of a KeyCombo built from its character, not as a
        // box key constant.
        assertEquals("window.stb_injector.fireEvent('" + new KeyCombo('a', 'a', false, false, false) + "');", lastScript());
    }

    @Test
    public void theClientLeavesMappedKeysToTheApp() {
        // DPAD_LEFT is overridden by the client (true), while the letter A is left to the web view
        // (false).
        assertTrue(webView.webViewClient.shouldOverrideKeyEvent(webView,
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.FLAG_FROM_SYSTEM)));
        assertEquals(false, webView.webViewClient.shouldOverrideKeyEvent(webView,
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, KeyEvent.FLAG_FROM_SYSTEM)));
    }

    @Test
    public void sentKeyActionReachesThePage() {
        // The fixture's keyboard input handler is expected to be a RemoteControlHandler; sending
        // ENTER through it fires BTN_OK on the page.
        RemoteControlHandler handler = (RemoteControlHandler) portal.keyboard.getInputHandler().value;

        handler.sendKeyAction(KeyEvent.KEYCODE_ENTER);

        assertEquals("window.stb_injector.fireEvent('" + IMagKeyCodes.BTN_OK + "');", lastScript());
    }
}
