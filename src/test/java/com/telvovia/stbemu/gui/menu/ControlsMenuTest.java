/*
 * Launches the app through a Host writing to a buffer. "menu" prints the controls' menu as "menu
 * item:" lines, indented by depth and marked (checked) or (disabled). "menu LABEL" picks an entry.
 * Tests check both the app state after a pick and the menu text printed again afterwards. setUp
 * clears the static PlayerManager.currentPlayer so a player from an earlier test does not carry
 * over.
 */
package com.telvovia.stbemu.gui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.media.MediaDescription;
import unnamed.AppContext;
import unnamed.ConfigSource;
import unnamed.ControlsMenu;
import unnamed.DatabaseSessionImpl;
import unnamed.Player;
import unnamed.PlayerContext;
import unnamed.PlayerManager;
import unnamed.TrackInfo;
import unnamed.VlcVideoPlayer;

/** The user opens the controls' submenus on the main screen and picks from them. */
@RunWith(RobolectricTestRunner.class)
public class ControlsMenuTest {

    /**
     * A port with no server behind it. In the track test the media engine gets this URL's tracks
     * from MediaDescription.
     */
    static final String URL = "http://127.0.0.1:8765/live/2.ts";

    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Host host = new Host(new PrintStream(bytes, true));
    PlayerContext players;

    @Before
    public void setUp() {
        // The field is static, so it would otherwise survive between tests.
        PlayerManager.currentPlayer = null;
        Host.setPortalUrl("http://127.0.0.1:8080/stalker_portal/c/");
    }

    /**
     * The player context is read after launch, and the launch output is dropped so it cannot match
     * later checks.
     */
    void launch() throws Exception {
        host.launch();
        players = AppContext.component.getPlayerContext();
        bytes.reset();
    }

    /**
     * Resetting first makes the returned text only this menu.
     */
    String menu() {
        bytes.reset();
        host.command("menu");
        return bytes.toString();
    }

    @Test
    public void aspectRatioPickSetsThePlayerAndStoresIt() throws Exception {
        launch();
        assertTrue(menu(), menu().contains("menu item:   Auto (checked)\nmenu item:   Standard\n"));

        host.command("menu 4:3");

        // 13 is the value the player reports after 4:3 is picked. The same value must be in the
        // settings table.
        assertEquals(13, players.getCurrentPlayer().getAspectMode());
        // Queries SQLite directly so the check sees what was written, not an in-memory object.
        try (Cursor row = ((DatabaseSessionImpl) AppContext.component.databaseSession).session().getDatabase()
                .rawQuery("SELECT VIDEO_ASPECT_RATIO FROM settings", null)) {
            row.moveToFirst();
            assertEquals(13, row.getInt(0));
        }
        // the stored ratio is checked, and so is the submenu that holds it
        assertTrue(menu(), menu().contains("menu item:   Auto\nmenu item:   Standard (checked)\nmenu item:     16:9\n"
                + "menu item:     16:10\nmenu item:     4:3 (checked)\n"));
    }

    @Test
    public void trackPicksSelectTheEnginesTracks() throws Exception {
        // Describes two audio tracks and one subtitle track for URL, which the vlc engine then
        // reports.
        MediaDescription.describe(URL, new MediaDescription(120000,
                new MediaDescription.Track("audio", 1, "eng", "English", "aac"),
                new MediaDescription.Track("audio", 2, "deu", "Deutsch", "ac3"),
                new MediaDescription.Track("sub", 1, "eng", "Forced", "subrip")));
        Host.setProfile("media_player", "vlc");
        launch();
        host.command("js stbPlayer0.play('{\"uri\":\"" + URL + "\"}')");
        // Polls until the player's state line appears, so the tracks are known before the menu is
        // read.
        assertTrue(bytes.toString(), host.waitFor(() -> bytes.toString().contains("VlcVideoPlayer state 2"), 3000));
        assertTrue(menu(), menu().contains("menu item:   English (checked)\nmenu item:   Deutsch\n"));

        host.command("menu Deutsch");
        host.command("menu Forced");

        Player player = players.getCurrentPlayer();
        // Ids 2 and 1 are the Deutsch audio track and the Forced subtitle described above.
        assertEquals(2, ((TrackInfo) player.getSelectedAudioTrack().value).getId());
        assertEquals(1, ((TrackInfo) player.getSelectedSubtitleTrack().value).getId());
        assertTrue(menu(), menu().contains("menu item:   English\nmenu item:   Deutsch (checked)\n"));
    }

    @Test
    public void playerPickSwitchesAndRestartsThePlayer() throws Exception {
        Host.setProfile("media_player", "exo");
        Host.setProfile("player_selection_locked", "true");
        launch();
        String menu = menu();
        assertTrue(menu, menu.contains("menu item:   ExoPlayer [PROFILE DEFAULT] (checked)\n"));
        // a lock on a profile's own player leaves only the automatic choice out
        assertTrue(menu, menu.contains("menu item:   Auto (disabled)\n"));
        assertTrue(menu, menu.contains("menu item:   VLC\n"));
        ControlsMenu.getInstance().setVisible(true);

        host.command("menu VLC");

        assertEquals("vlc", players.getCurrentPlayerId());
        assertTrue(players.getCurrentPlayer() instanceof VlcVideoPlayer);
        assertFalse(ControlsMenu.getInstance().visible);
        // The PROFILE DEFAULT mark moves to VLC, so the pick changed the profile's player as well
        // as the running one.
        assertTrue(menu(), menu().contains("menu item:   VLC [PROFILE DEFAULT] (checked)\n"));
    }

    @Test
    public void profilePickActivatesItAndReloadsThePortal() throws Exception {
        // Created and inserted before launch so the menu lists it.
        ConfigSource second = AppContext.component.configProvider.createProfile("Second");
        second.setPortalUrl("http://127.0.0.1:8080/second/");
        AppContext.component.databaseSession.insert(second);
        launch();
        assertTrue(menu(), menu().contains("menu item:   Default (checked)\nmenu item:   Second\n"));

        host.command("menu Second");

        assertEquals(second.getId(), AppContext.component.configProvider.getConfig().getProfileId());
        // The portal reloads at the second profile's URL and the Host prints it as a screen line.
        assertTrue(bytes.toString(), bytes.toString().contains("screen: web: http://127.0.0.1:8080/second/"));
        assertTrue(menu(), menu().contains("menu item:   Default\nmenu item:   Second (checked)\n"));
    }

    @Test
    public void menuKeyShowsTheControlsWithTheirMenuUntilTheHideDelay() throws Exception {
        launch();
        ControlsMenu controls = ControlsMenu.getInstance();

        host.command("key MENU");

        assertTrue(controls.visible);
        // The popup just shown must be the controls menu holding the aspect ratio entry.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_stb_aspect_ratio) != null);
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        // The hide is only scheduled here; the controls are still showing.
        assertTrue(controls.hideScheduled);
    }
}
