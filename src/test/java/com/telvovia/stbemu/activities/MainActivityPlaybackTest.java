/*
 * Builds MainActivity directly with Robolectric. Before that, setUp makes the active profile use
 * the internal player and registers media info for URL with ShadowMediaPlayer. play() opens a
 * MediaItem through the activity's player and advances the main looper so the player is prepared.
 * Tests then drive the lifecycle or onActivityResult. They check the profile, the player, the
 * toast or the script the web view last evaluated. Settings and profile changes are saved before
 * the activity is built so it reads them on creation.
 */
package com.telvovia.stbemu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import unnamed.AppContext;
import unnamed.SettingsEntity;
import unnamed.DatabaseSession;
import unnamed.DeviceConfig;
import unnamed.ExternalPlayer;
import unnamed.MediaItem;
import unnamed.Player;
import unnamed.StreamSettings;

/** The main screen's part in playback: pause keeps a resume point, PiP, the external player's return. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPlaybackTest {

    static final String URL = "http://127.0.0.1:8765/live/1.ts";

    DatabaseSession db;
    DeviceConfig profile;
    SettingsEntity settings;

    @Before
    public void setUp() {
        // The active config is cast to DeviceConfig to reach fields such as video_resume_time.
        db = AppContext.component.databaseSession;
        profile = (DeviceConfig) AppContext.component.configProvider.getActiveConfig();
        profile.setPlayerId("internal");
        db.save(profile);
        settings = (SettingsEntity) AppContext.component.configProvider.getConfig();
        // MediaInfo(120000, 10) gives a 120 s duration and a 10 ms preparation delay for URL, so
        // ShadowMediaPlayer plays it without a server.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 10));
    }

    private static void idle(long ms) {
        // The main looper is paused under Robolectric. idleFor advances its clock and runs the
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Player play(MainActivity activity, String url) {
        MediaItem item = new MediaItem();
        item.uri = url;
        item.setStartPosition(0);
        Player player = activity.getPlayer();
        player.openMedia(item, new StreamSettings(-1, -1, -1, 0L, "", new String[0], new String[0], false, 0, 0));
        // 100 ms exceeds the 10 ms preparation delay, so the player is prepared on return.
        idle(100);
        return player;
    }

    @Test
    public void pauseKeepsTheResumePointFiveSecondsBack() {
        settings.pause_media_in_background = true;
        db.save(settings);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Player player = play(controller.get(), URL);
        player.seekTo(60000);
        idle(100);

        controller.pause();

        // Seeking to 60000 ms and stepping back 5 s gives 55000 ms. The 1000 ms tolerance covers
        // playback moving on during the idle calls.
        assertEquals(55000, profile.video_resume_time, 1000);
        assertFalse(player.isPlaying());
    }

    @Test
    public void pauseEntersPictureInPictureWhenTheSettingsAskForIt() {
        settings.pip_mode_on_pause = true;
        db.save(settings);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Player player = play(controller.get(), URL);

        controller.pause();

        assertTrue(controller.get().isInPictureInPictureMode());
        // Unlike pause_media_in_background, PiP on pause leaves the player running.
        assertTrue("playback goes on", player.isPlaying());
    }

    @Test
    public void playerErrorsAndCastAreBackAfterTheScreenReturns() {
        profile.setPlayerId("external");
        db.save(profile);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Cycles the screen through the background and back before playing. The checks below then
        // show that the toast handling and the cast registration hold after the return.
        controller.pause().stop().restart().start().resume();
        // no app on the device plays the stream
        shadowOf(controller.get().getApplication()).checkActivities(true);

        // With activity checking on, the VIEW intent cannot start, and the expected result is the
        // toast checked below.
        play(controller.get(), URL);

        assertEquals("No app plays " + URL, ShadowToast.getTextOfLatestToast());
        // The cast manager must still have this same activity registered after the restart.
        assertSame(controller.get(), controller.get().castManager.registered);
    }

    @Test
    public void returnFromTheExternalPlayerSendsTheProfilesKey() {
        profile.setPlayerId("external");
        profile.external_player_send_key_event = true;
        profile.external_player_send_back_key_event = true;
        db.save(profile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Player player = play(activity, URL);
        assertTrue(player instanceof ExternalPlayer);
        // The external player starts a VIEW intent for a result, with URL as its data.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());

        // Delivers the external player's return directly. With both send-key flags set, the
        // profile's key must reach the page.
        activity.onActivityResult(1002, Activity.RESULT_OK, null);

        // Reads the last script evaluated on the browser's web view.
        String script = shadowOf(activity.browser.getWebView()).getLastEvaluatedJavascript();
        // BACK reaches the page as the box's exit key (27)
        assertTrue(script, script.contains("stb_injector.fireEvent") && script.contains("\"keyCode\":27"));
    }
}
