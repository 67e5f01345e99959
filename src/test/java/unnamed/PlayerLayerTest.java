/*
 * Drives the player manager and its players directly, as the main screen would, under Robolectric.
 * Covered are the internal player over a shadowed MediaPlayer, the auto player that steps through
 * registered engines, a player whose native library fails to load, and the external player that
 * starts another activity. Also covered are multicast URL rewriting with its lock, volume and
 * mute, per-channel player choice, and saving a selection to the profile. setUp shows a 1280x720
 * video container, stores the internal player as the profile's choice, records unconsumed event
 * types in pageEvents and error messages in errors, and registers 120-second media info for the
 * URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.telvovia.comet.emu.pro.R;

import is.xyz.mpv.MPVLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player layer driven as the page's script and the main screen drive it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLayerTest {

    static final String URL = "http://127.0.0.1:8765/live/1.ts";

    Activity activity;
    PlayerManager manager;
    DeviceConfig profile;
    final List<Integer> pageEvents = new ArrayList<>();
    final List<String> errors = new ArrayList<>();

    /** The stored active profile, set to play with the internal player. */
    static DeviceConfig useInternalPlayer() {
        // The stored profile is changed and saved, so later reads of the active config see the
        // internal player.
        DeviceConfig active = (DeviceConfig) AppContext.component.configProvider.getActiveConfig();
        active.setPlayerId("internal");
        AppContext.component.databaseSession.save(active);
        return active;
    }

    @Before
    public void setUp() {
        // Static field, cleared so no player from an earlier test is reused.
        PlayerManager.currentPlayer = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = videoContainer(activity);

        profile = useInternalPlayer();
        manager = (PlayerManager) AppContext.component.getPlayerContext();
        manager.setView(container);
        // Consumed events are left out, so pageEvents holds only what would reach the page; the
        // auto player tests depend on this to leave out errors it recovers from.
        Eventing.instance().subscribe(e -> {
            if (!e.consumed) pageEvents.add(e.type);
        });
        manager.getErrorEvents().subscribe(e -> errors.add(e.message));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 10));
    }

    /** The main screen's video container with its surface, shown in the activity. */
    static FrameLayout videoContainer(Activity activity) {
        // The container and surface get the layout's ids, so activity.findViewById finds them; the
        // surface fills the container.
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.video_container);
        SurfaceView surface = new SurfaceView(activity);
        surface.setId(R.id.video_surface);
        container.addView(surface, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(container, new FrameLayout.LayoutParams(1280, 720));
        return container;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A media item for the URI, set to start at position 0.
     */
    static MediaItem item(String uri) {
        MediaItem item = new MediaItem();
        item.uri = uri;
        item.setStartPosition(0);
        return item;
    }

    /**
     * One shared value built from -1s, zeros, an empty string, empty arrays and false; no test
     * varies it.
     */
    static StreamSettings settings() {
        return new StreamSettings(-1, -1, -1, 0L, "", new String[0], new String[0], false, 0, 0);
    }

    @Test
    public void internalPlayerPlaysPausesSeeksAndStopsAndReportsItsStates() {
        manager.selectPlayer("internal").prepare();
        Player player = manager.getCurrentPlayer();
        assertTrue(player instanceof VideoPlayer);
        assertEquals("internal", manager.getCurrentPlayerId());

        player.openMedia(item(URL), settings());
        idle(100);
        // idle(100) covers the 10 ms preparation, after which the page has seen 13 and then 8.
        assertEquals(List.of(13, 8), pageEvents);
        assertTrue(player.isPlaying());
        assertEquals(URL, player.getUrl());
        // The player's own state numbers differ from the event types: 6 after opening, 3 after a
        // stall and recovery, 2 when paused.
        assertEquals(6, player.getState());

        // a stall, then the data again: playing (2)
        shadowOf(((VideoPlayer) player).player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(((VideoPlayer) player).player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(List.of(13, 8, 11, 2), pageEvents);
        assertEquals(3, player.getState());

        player.seekTo(30000);
        idle(100);
        // The position must be within 1000 ms of the 30000 ms target.
        assertEquals(30000, player.getCurrentPosition(), 1000);
        assertTrue(pageEvents.contains(9));

        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(2, player.getState());
        assertEquals(120000, player.getDuration());
        player.play();
        assertTrue(player.isPlaying());

        player.stop();
        // stop leaves 5 as the last event type.
        assertEquals(5, (int) pageEvents.get(pageEvents.size() - 1));
        assertFalse(player.isPlaying());
        assertTrue(player.isIdle());
    }

    @Test
    public void mediaErrorGoesToThePageAndToTheErrorToast() {
        manager.selectPlayer("internal").prepare();
        VideoPlayer player = (VideoPlayer) manager.getCurrentPlayer();
        player.openMedia(item(URL), settings());
        idle(100);

        // The error's what is MEDIA_ERROR_UNKNOWN and its extra MEDIA_ERROR_IO; the toast message
        // below names only the what code.
        shadowOf(player.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertTrue(pageEvents.contains(6));
        assertEquals(List.of("Video error: MEDIA_ERROR_UNKNOWN"), errors);
        assertFalse(player.isPlaying());

        // a file that is not there cannot be given to the media player: an error too
        String missing = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/missing.ts";
        // The item below gives a /media/USB-pseudo-1 path, and the player is expected to open it
        // as this file URL under external storage, for which ShadowMediaPlayer is set to throw
        // FileNotFoundException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new FileNotFoundException(missing));
        pageEvents.clear();
        player.openMedia(item("/media/USB-pseudo-1/missing.ts"), settings());
        // No idle is needed: the failure comes while the data source is set, giving 0 and then 6.
        assertEquals(List.of(0, 6), pageEvents);
    }

    @Test
    public void playbackEndsWithStateOne() {
        manager.selectPlayer("internal").prepare();
        VideoPlayer player = (VideoPlayer) manager.getCurrentPlayer();
        player.openMedia(item(URL), settings());
        idle(100);
        // Completion leaves 1 as the last event type and the player idle.
        shadowOf(player.player).invokeCompletionListener();
        assertEquals(1, (int) pageEvents.get(pageEvents.size() - 1));
        assertTrue(player.isIdle());

        // the bare scheme plays the last stream again
        player.openMedia(item("http://"), settings());
        idle(100);
        assertEquals(URL, player.getUrl());
        assertTrue(player.isPlaying());
    }

    @Test
    public void autoPlayerMovesToTheNextEngineOnError() {
        manager.registerPlayer("exo", R.string.exo_player_name, ExoVideoPlayer.class);
        // ijk is registered with the internal VideoPlayer class, so the second engine can open the
        // URL through ShadowMediaPlayer.
        manager.registerPlayer("ijk", R.string.ijk_player_name, VideoPlayer.class);
        manager.selectPlayer("auto").prepare();
        SwitchablePlayer auto = (SwitchablePlayer) manager.getCurrentPlayer();
        // The auto player begins with the first registered engine, exo.
        assertTrue(auto.player instanceof ExoVideoPlayer);

        auto.openMedia(item(URL), settings());
        idle(100);

        // Within idle, exo fails and the auto player moves on to index 1, playing the same URL.
        assertTrue(auto.player instanceof VideoPlayer);
        assertEquals(1, auto.playerIndex);
        assertTrue(auto.isPlaying());
        assertEquals(6, auto.getState());
        assertEquals(URL, auto.getUrl());
        // The error the auto player recovers from is not passed on to the page.
        assertEquals(List.of(13, 13, 8), pageEvents);
    }

    @Test
    public void autoPlayerGoesFromExoToIjkToMpvWhenNoNativeEngineCanOpenTheStream() {
        manager.registerPlayer("exo", R.string.exo_player_name, ExoVideoPlayer.class);
        // This time ijk is its own engine, which also fails, so the auto player moves on to mpv.
        manager.registerPlayer("ijk", R.string.ijk_player_name, IjkVideoPlayer.class);
        manager.registerPlayer("mpv", R.string.mpv_player_name, MpvPlayer.class);
        manager.selectPlayer("auto").prepare();
        SwitchablePlayer auto = (SwitchablePlayer) manager.getCurrentPlayer();

        auto.openMedia(item(URL), settings());
        idle(100);

        // exo and ijk each report an error (6), which the auto player answers with the next engine
        assertTrue(auto.player instanceof MpvPlayer);
        assertEquals(2, auto.playerIndex);
        // mpv's first recorded command loads the URL.
        assertEquals(List.of("loadfile", URL), List.of(MPVLib.commands.get(0)));
        // mpv ends a file it cannot open with END_FILE, which the app reports as ended (1)
        assertEquals(List.of(13, 13, 5, 13, 1), pageEvents);
        // mpv is the last registered engine, so after END_FILE the auto player stays at index 2
        // and is idle.
        assertTrue(auto.isIdle());
    }

    /** A player whose engine's native library is not on the device. */
    public static class NativeLibraryPlayer extends VideoPlayer {
        public NativeLibraryPlayer(PlayerContext context) {
            super(context);
        }

        @Override
        public void initSurface() {
            // Fails as a missing .so does when the engine's surface is set up.
            throw new UnsatisfiedLinkError("dlopen failed: library \"libnative.so\" not found");
        }
    }

    @Test
    public void playerWithoutItsLibrariesGivesWayToTheInternalOne() {
        manager.registerPlayer("native", R.string.mpv_player_name, NativeLibraryPlayer.class);
        // Even with the failing class as the default, the prepared player turns out to be a plain
        // VideoPlayer.
        manager.setDefaultPlayerClass(NativeLibraryPlayer.class);
        manager.selectPlayer("native").prepare();
        assertEquals(VideoPlayer.class, manager.getCurrentPlayer().getClass());
    }

    @Test
    public void externalPlayerHandsTheUrlToAnotherApp() {
        manager.selectPlayer("external").prepare();
        Player player = manager.getCurrentPlayer();
        assertTrue(player instanceof ExternalPlayer);

        player.openMedia(item(URL), settings());

        // ShadowActivity records activities started for a result: request code 1002, an
        // ACTION_VIEW intent with the URL as its data.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(1002, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(URL, started.intent.getDataString());
        // Once the URL is handed off, the external player counts as playing and not idle.
        assertTrue(player.isPlaying());
        assertFalse(player.isIdle());
    }

    @Test
    public void multicastStreamGoesThroughThePageProxyOrHoldsTheWifiLock() {
        manager.selectPlayer("internal").prepare();
        Player player = manager.getCurrentPlayer();
        // The two forms the multicast address is expected to take: through the proxy under /udp/,
        // or direct with an @ before the group.
        String proxied = "http://127.0.0.1:4022/udp/239.1.1.1:1234";
        String direct = "udp://@239.1.1.1:1234";
        // Zero duration and 10 ms preparation for both forms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied), new ShadowMediaPlayer.MediaInfo(0, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(direct), new ShadowMediaPlayer.MediaInfo(0, 10));

        AppContext.component.settings.putString("mc_proxy_url", "http://127.0.0.1:4022");
        player.openMedia(item("udp://239.1.1.1:1234"), settings());
        idle(100);
        assertEquals(proxied, player.getUrl());
        player.stop();

        // the proxy address's scheme, where one is set, instead of the page's proxy
        AppContext.component.settings.putString("proxy_address", "http");
        player.openMedia(item("udp://239.1.1.1:1234"), settings());
        assertEquals("http://239.1.1.1:1234", player.getUrl());
        player.stop();
        AppContext.component.settings.putString("proxy_address", "0");

        AppContext.component.settings.putString("mc_proxy_url", "");
        // With neither set, the URL gets an @ before the group, and the multicast lock is held
        // while playing and released by stop.
        player.openMedia(item("udp://239.1.1.1:1234"), settings());
        idle(100);
        assertEquals(direct, player.getUrl());
        assertTrue(MulticastLocks.lock.isHeld());
        player.pause();
        player.stop();
        assertFalse(MulticastLocks.lock.isHeld());
    }

    @Test
    public void volumeAndMuteGoThroughTheAudioManager() {
        manager.selectPlayer("internal").prepare();
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The percent comes from the stream volume; with a maximum of 15, for example, 15/3 = 5
        // gives (int)(5f/15*100) = 33.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
        VolumeControl volume = AppContext.component.getVolumeControl();
        assertEquals((int) ((float) (max / 3) / max * 100), volume.getVolumePercent());

        // A return of 0 means the value was applied; 50 percent sets the stream to ceil(max/2),
        // for example 8 of 15.
        assertEquals(0, volume.setVolumePercent(50));
        idle(10);
        assertEquals(50, volume.getVolumePercent());
        assertEquals((int) Math.ceil(max / 2.0), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 150 is out of range: the call returns 1 and the volume stays at 50.
        assertEquals(1, volume.setVolumePercent(150));
        assertEquals(50, volume.getVolumePercent());

        volume.setMuted(true);
        assertTrue(volume.isMuted());
        volume.setMuted(false);
        assertFalse(volume.isMuted());
    }

    @Test
    public void channelOfTheProfileChoosesItsPlayer() {
        manager.selectPlayer("internal").prepare();
        // Per-channel choice is on, with internal for channels without their own entry; ch7 gets a
        // ProfileItem naming external.
        profile.media_player_per_channel = true;
        profile.channel_media_player = "internal";
        AppContext.component.databaseSession.save(profile);
        AppContext.component.databaseSession.insert(new ProfileItem(null, profile.id, "ch7", 1, "external"));
        StreamInfo list = AppContext.component.appServices.streamInfo;

        // Setting the current item switches the manager's player at once, with no prepare call.
        list.setCurrentItem(new PlaylistItem("ch7", 1));
        assertTrue(manager.getCurrentPlayer() instanceof ExternalPlayer);

        // a channel without its own player gets the profile's channel default
        list.setCurrentItem(new PlaylistItem("ch8", 1));
        assertTrue(manager.getCurrentPlayer() instanceof VideoPlayer);
    }

    @Test
    public void fixedVolumeProfileLeavesTheVolumeAlone() {
        SettingsEntity settings = (SettingsEntity) AppContext.component.configProvider.getConfig();
        // With use_system_volume_level saved in the global settings, setVolumePercent returns 0
        // and the percent reads 0.
        settings.use_system_volume_level = true;
        AppContext.component.databaseSession.save(settings);
        VolumeControl volume = AppContext.component.getVolumeControl();
        assertEquals(0, volume.setVolumePercent(50));
        assertEquals(0, volume.getVolumePercent());
    }

    @Test
    public void selectionAppliedIsStoredInTheProfile() {
        DatabaseSession db = AppContext.component.databaseSession;
        // A separate manager with its own StreamInfo and ItemResolver that shares the database, so
        // the stored profile is read back through db.load rather than from the manager.
        PlayerManager own = new PlayerManager(activity, new StreamInfo(), AppContext.component.settings,
                new ItemResolver(), db);
        own.setView(activity.findViewById(R.id.video_container));

        // apply both switches the player and saves the id to the stored profile.
        own.selectPlayer("external").apply();

        assertTrue(own.getCurrentPlayer() instanceof ExternalPlayer);
        assertEquals("external", db.load(DeviceConfig.class, profile.id).getPlayerId());
    }
}
