/*
 * Plays one fixed URL through the ijk, vlc and mpv engines, each chosen by storing its id in the
 * active profile, and checks the event types each engine's callbacks produce and how the page's
 * bridge reads and sets position and tracks. setUp registers the engines, collects every event
 * type in states and registers a description of the URL as 120000 ms with one video, two audio and
 * one subtitle track. It also wraps a proxy page that records each script evaluated. Each test
 * calls play first, then drives the bridge by method name and advances the main looper so
 * callbacks and playback time move on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.telvovia.comet.emu.pro.R;

import is.xyz.mpv.MPVLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.media.MediaDescription;

/**
 * Each native engine chosen in the profile, driven by the page through stbPlayer0: the states its
 * player class makes of the engine's callbacks, and the engine's tracks as the page lists and
 * selects them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEnginesTest {

    static final String URL = "http://127.0.0.1:8765/film/7.mkv";

    PlayerManager manager;
    Object bridge;
    final List<Integer> states = new ArrayList<>();
    final List<String> scripts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // currentPlayer is static, so it is cleared before each test to keep a player from an
        // earlier test from being reused.
        PlayerManager.currentPlayer = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = PlayerLayerTest.videoContainer(activity);
        manager = (PlayerManager) AppContext.component.getPlayerContext();
        manager.setView(container);
        // as the main screen registers them
        manager.registerPlayer("ijk", R.string.ijk_player_name, IjkVideoPlayer.class);
        manager.registerPlayer("vlc", R.string.vlc_player_name, VlcVideoPlayer.class);
        manager.registerPlayer("mpv", R.string.mpv_player_name, MpvPlayer.class);
        // Every event is recorded here regardless of whether it was consumed.
        Eventing.instance().subscribe(e -> states.add(e.type));
        // The URL's media as the engines will see it: 120000 ms long, audio tracks 1 (eng,
        // English) and 2 (deu, Deutsch), and subtitle track 1 titled Forced.
        MediaDescription.describe(URL, new MediaDescription(120000,
                new MediaDescription.Track("video", 1, "", "", "h264"),
                new MediaDescription.Track("audio", 1, "eng", "English", "aac"),
                new MediaDescription.Track("audio", 2, "deu", "Deutsch", "ac3"),
                new MediaDescription.Track("sub", 1, "eng", "Forced", "subrip")));
        // The proxy records the script passed to evaluateJs and answers getContext with the
        // activity; every other JsCallback method returns null.
        bridge = new PlayerJsBridge((JsCallback) java.lang.reflect.Proxy.newProxyInstance(JsCallback.class.getClassLoader(),
                new Class<?>[] {JsCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("evaluateJs")) scripts.add((String) args[0]);
                    return method.getName().equals("getContext") ? activity : null;
                }));
    }

    /** The profile's player, as the main screen selects it, playing the page's URL. */
    Player play(String playerId) throws Exception {
        // The id is saved to the stored profile and then read back from it for selection; prepare
        // builds the engine's player before the page's play call reaches it, and idle(100) lets
        // the first callbacks run.
        DeviceConfig profile = (DeviceConfig) AppContext.component.configProvider.getActiveConfig();
        profile.setPlayerId(playerId);
        AppContext.component.databaseSession.save(profile);
        manager.selectPlayer(profile.getPlayerId()).prepare();
        call("play", "{\"uri\":\"" + URL + "\"}");
        idle(100);
        return manager.getCurrentPlayer();
    }

    /**
     * Invokes the first public bridge method whose name and parameter count match; boxed arguments
     * such as 30 are unboxed by reflection, and no match throws NoSuchMethodException.
     */
    Object call(String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(bridge, args);
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Advances the main looper's clock by ms, running posted work that falls due within it.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * True when any evaluated script calls the named callback on the page's first player entry,
     * for example list[0].onPlayEnd().
     */
    boolean pageGot(String callback) {
        return scripts.stream().anyMatch(s -> s.contains("list[0]." + callback + "()"));
    }

    @Test
    public void ijkPlayerMapsIjkplayersCallbacksToStates() throws Exception {
        IjkVideoPlayer player = (IjkVideoPlayer) play("ijk");
        // The ijk player keeps the URL as its data source.
        assertEquals(URL, player.player.dataSource);
        assertEquals(List.of(13, 8), states);
        assertTrue(pageGot("onPlayStart"));
        // The page gets the duration in whole seconds: 120000 ms becomes 120.
        assertEquals(120, call("GETTER_duration"));

        call("pause");
        call("SETTER_position", 30);
        idle(100);
        assertEquals(30, call("GETTER_position"));
        call("resume");
        // 90 s after the 30 s seek runs past the 120 s media, so playback reaches its end.
        idle(90000);
        // After the first two, pause, seek, resume and the end add 4, 9, 2 and 1 in that order.
        assertEquals(List.of(13, 8, 4, 9, 2, 1), states);
        assertTrue(pageGot("onPlayEnd"));
    }

    @Test
    public void vlcPlayerMapsLibVlcsEventsAndListsAndSelectsItsTracks() throws Exception {
        VlcVideoPlayer player = (VlcVideoPlayer) play("vlc");
        // libVLC's media keeps the URI the player opened.
        assertEquals(URL, ((org.videolan.libvlc.Media) player.mediaPlayer.getMedia()).uri.toString());
        // the video track selected resizes the window (7), then Playing (2)
        assertEquals(List.of(13, 7, 2), states);
        assertTrue(pageGot("onContentInfo") && pageGot("onPlayStart"));
        // Track lists are JSON arrays led by a Disabled entry with pid -1; audio entries carry
        // type 3 and take their names from the track titles.
        assertEquals("[{\"pid\":-1,\"lang\":\"\",\"type\":3,\"name\":\"Disabled\"},"
                + "{\"pid\":1,\"lang\":\"eng\",\"type\":3,\"name\":\"English\"},"
                + "{\"pid\":2,\"lang\":\"deu\",\"type\":3,\"name\":\"Deutsch\"}]", call("GETTER_JSON_audioTracks"));
        // At start the first audio track is selected and no subtitle track, which reads as -1.
        assertEquals(1, call("GETTER_audioPID"));
        assertEquals(-1, call("GETTER_subtitlesPID"));

        call("SETTER_audioPID", 2);
        call("SETTER_subtitlesPID", 1);
        idle(100);
        // The new pid reaches libVLC's MediaPlayer as its audio track.
        assertEquals(2, player.mediaPlayer.getAudioTrack());
        assertEquals(2, call("GETTER_audioPID"));
        assertEquals(1, call("GETTER_subtitlesPID"));
        // Subtitle entries have no type field, unlike audio entries.
        assertEquals("[{\"pid\":-1,\"lang\":\"\",\"name\":\"Disabled\"},{\"pid\":1,\"lang\":\"eng\",\"name\":\"Forced\"}]",
                call("GETTER_JSON_subtitlesTracks"));

        // the views leave the video output when it is detached
        player.detachVout();
        assertFalse(player.mediaPlayer.getVLCVout().areViewsAttached());

        call("pause");
        idle(100);
        call("resume");
        // 130 s is longer than the 120 s media, so the stream runs out.
        idle(130000);
        // libVLC's end of the stream is stopped (5) to this player
        assertEquals(List.of(13, 7, 2, 4, 2, 5), states);
    }

    @Test
    public void mpvPlayerMapsMpvsEventsAndListsAndSelectsItsTracks() throws Exception {
        // Set before play; the assertions below expect it as mpv's dscale option.
        AppContext.component.settings.putString("VIDEO_DOWNSCALE", "mitchell");
        MpvPlayer player = (MpvPlayer) play("mpv");
        // The last command sent to mpv loads the URL.
        assertEquals(List.of("loadfile", URL), List.of(MPVLib.commands.get(MPVLib.commands.size() - 1)));
        // the tuning of mpv's settings row, here as the migration gives it
        assertEquals("mediacodec-copy", MPVLib.options.get("hwdec"));
        assertEquals("audio", MPVLib.options.get("video-sync"));
        assertEquals("mitchell", MPVLib.options.get("dscale"));
        // VIDEO_RECONFIG (7), PLAYBACK_RESTART (2)
        assertEquals(List.of(13, 7, 2), states);
        // mpv's track names join title, language and codec, each followed by a space, as in
        // "English eng aac ".
        assertEquals("[{\"pid\":-1,\"lang\":\"\",\"type\":3,\"name\":\"Disabled\"},"
                + "{\"pid\":1,\"lang\":\"eng\",\"type\":3,\"name\":\"English eng aac \"},"
                + "{\"pid\":2,\"lang\":\"deu\",\"type\":3,\"name\":\"Deutsch deu ac3 \"}]", call("GETTER_JSON_audioTracks"));
        assertEquals(1, call("GETTER_audioPID"));

        call("SETTER_audioPID", 2);
        idle(100);
        // The selection reaches mpv as its aid property, read back as a string.
        assertEquals("2", MPVLib.getPropertyString("aid"));
        assertEquals(2, call("GETTER_audioPID"));
        // The selected track's second language entry holds the two-letter form, de.
        assertEquals("de", player.getSelectedAudioTrack().value.languages[1]);

        call("pause");
        call("SETTER_position", 60);
        idle(100);
        assertEquals(60, call("GETTER_position"));
        call("resume");
        // 70 s after the 60 s seek passes the 120 s length, so the file ends.
        idle(70000);
        // PAUSE (4), SEEK (9), PLAYBACK_RESTART (2), END_FILE (1)
        assertEquals(List.of(13, 7, 2, 4, 9, 2, 1), states);
        assertTrue(pageGot("onPlayEnd"));
    }
}
