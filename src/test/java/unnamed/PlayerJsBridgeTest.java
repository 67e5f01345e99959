/*
 * Exercises the page-facing bridge with the internal player. setUp clears the static current
 * player, shows the video container, stores and prepares the internal player, and gives
 * ShadowMediaPlayer a 120-second media info for the URL. It then creates the bridge over a page
 * proxy and calls initialize. Tests call bridge methods by name, advance the main looper with
 * idle, and look for callbacks among the scripts the page was given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * stbPlayer0 driven as the page's script drives it. The bridge is reached by name, so that this
 * test runs as soon as PlayerJsBridge is part of the build (it needs CommonUtils) and is skipped
 * before.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJsBridgeTest {

    static final String URL = "http://127.0.0.1:8765/live/2.ts";

    Activity activity;
    PlayerManager manager;
    Object bridge;
    final List<String> scripts = new ArrayList<>();

    /** The page: records the scripts run in it. */
    JsCallback recordingPage() {
        // Answers the three JsCallback methods used here: evaluateJs is recorded, getContext gives
        // the activity, and getLayoutParams gives match-parent params (-1 is MATCH_PARENT);
        // anything else returns null.
        return (JsCallback) java.lang.reflect.Proxy.newProxyInstance(JsCallback.class.getClassLoader(),
                new Class<?>[] {JsCallback.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "evaluateJs": scripts.add((String) args[0]); return null;
                        case "getContext": return activity;
                        case "getLayoutParams": return new FrameLayout.LayoutParams(-1, -1);
                        default: return null;
                    }
                });
    }

    @Before
    public void setUp() throws Exception {
        PlayerManager.currentPlayer = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = PlayerLayerTest.videoContainer(activity);
        PlayerLayerTest.useInternalPlayer();
        manager = (PlayerManager) AppContext.component.getPlayerContext();
        manager.setView(container);
        manager.selectPlayer("internal").prepare();
        // MediaInfo takes the duration and the preparation delay: 120000 ms and 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 10));

        bridge = new PlayerJsBridge(recordingPage());
        // Every test starts from an initialized bridge.
        call("initialize");
    }

    /**
     * Picks the first public bridge method with this name and parameter count; reflection unboxes
     * the arguments, and no match throws NoSuchMethodException.
     */
    Object call(String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * 100 ms covers the 10 ms preparation delay registered for the URL.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    boolean pageGot(String callback) {
        for (String script : scripts) {
            // Matches the full path to the page's first player entry, for example
            // stbPlayerManager.list[0].onPlayError().
            if (script.contains("stbPlayerManager.list[0]." + callback + "()")) return true;
        }
        return false;
    }

    @Test
    public void playStartsTheInternalPlayerAndThePageHearsOfIt() throws Exception {
        call("play", "{\"uri\":\"" + URL + "\"}");
        idle();

        assertTrue(pageGot("onPlayStart"));
        assertTrue(manager.getCurrentPlayer().isPlaying());
        assertEquals(2, call("GETTER_state"));
        // The bridge gives seconds: 120000 ms reads as 120, and position 30 below is in seconds
        // too.
        assertEquals(120, call("GETTER_duration"));

        call("SETTER_position", 30);
        idle();
        assertEquals(30, call("GETTER_position"));

        // pause and resume take effect at once, without advancing the looper.
        call("pause");
        assertTrue(!manager.getCurrentPlayer().isPlaying());
        call("resume");
        assertTrue(manager.getCurrentPlayer().isPlaying());

        call("stop");
        assertTrue(manager.getCurrentPlayer().isIdle());
    }

    @Test
    public void anErrorReachesThePageAsOnPlayError() throws Exception {
        call("play", "{\"uri\":\"" + URL + "\"}");
        idle();
        // The shadow of the internal player's MediaPlayer fires the error listener directly.
        shadowOf(((VideoPlayer) manager.getCurrentPlayer()).player)
                .invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertTrue(pageGot("onPlayError"));
    }

    @Test
    public void volumeAndMuteFromThePage() throws Exception {
        // Volume is a percentage; idle lets the change settle before it is read back.
        call("SETTER_volume", 40);
        idle();
        assertEquals(40, call("GETTER_volume"));
        // Mute is set with 1 and 0 but read back as a boolean.
        call("SETTER_mute", 1);
        assertEquals(true, call("GETTER_mute"));
        call("SETTER_mute", 0);
        assertEquals(false, call("GETTER_mute"));
    }
}
