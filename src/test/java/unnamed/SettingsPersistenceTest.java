/*
 * Checks that data stored through DatabaseSession survives a simulated app restart, and that
 * deletes and failed transactions behave. restartApp closes the current database and runs
 * App.initialize again, which replaces AppContext.component. The test therefore fetches the
 * session and the config provider anew after the restart instead of reusing the old references.
 * Rows written before the restart are found afterwards by id, through the active config, or
 * through DAO property queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Values written through the app's classes are read back after the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersistenceTest {

    /**
     * Closes the old session's database before initialize() builds a new component, so the later
     * checks read what reached storage.
     */
    static void restartApp() {
        ((DatabaseSessionImpl) AppContext.component.databaseSession).daoSession.getDatabase().close();
        ((App) RuntimeEnvironment.getApplication()).initialize();
    }

    @Test
    public void settingsProfilesKeysAndUpdatesSurviveARestart() {
        DatabaseSession db = AppContext.component.databaseSession;
        ConfigProvider configs = AppContext.component.configProvider;

        GlobalSettings settings = AppContext.getAppComponent().settings();
        // 13 is a marker value compared after the restart.
        settings.setVideoAspectRatio(13);
        settings.setFirstStart(false);
        db.save(settings);

        DeviceConfig profile = (DeviceConfig) configs.getActiveConfig();
        profile.setPortalUrl("http://127.0.0.1:8088/c/");
        profile.setPlayerId("ijk");
        profile.video_resume_time = 55000L;
        db.save(profile);
        // The user agent id lives in the DeviceSettings preferences rather than on the profile, so
        // it is read back through a new DeviceSettings.
        new DeviceSettings(configs).preferences.putString("user_agent_id", "agent-2");
        // The channel entry refers to the profile by id; after the restart, getChannelProfiles on
        // the active config returns it with player "mpv".
        db.insert(new ProfileItem(null, profile.id, "channel-7", 1, "mpv"));

        RemoteControlEntity remote = new RemoteControlEntity(null, "remote-1", "desc");
        // insert fills remote.id, which the key row then stores as its remote control id.
        db.insert(remote);
        db.insert(new RcKeyEntity(null, 66, "BTN_OK", false, false, remote.id));

        AppUpdate update = new AppUpdate(null, "2.0", 1024L, "abc", true);
        db.insert(update);
        db.insert(new UpdateNews(null, update.id, "en", "news"));
        ((UpdateSettings) configs.getUpdateInfo()).last_check_timestamp = 42L;
        db.save(configs.getUpdateInfo());

        restartApp();
        // The component was rebuilt, so the old db and configs references are replaced before any
        // reads.
        db = AppContext.component.databaseSession;
        configs = AppContext.component.configProvider;
        // The cast exposes the property-based queries findUnique, loadWhere and queryFor.
        BaseDao queries = (BaseDao) db;

        settings = AppContext.getAppComponent().settings();
        assertEquals(Integer.valueOf(13), settings.getVideoAspectRatio());
        // setFirstStart(false), saved on the settings, is read back through configs.getOptions().
        assertFalse(configs.getOptions().isFirstStart());
        // columns without a value read as their schema defaults
        assertEquals(Integer.valueOf(20480), ((SettingsEntity) settings).network_cache_size);
        assertFalse(settings.getPipModeOnPause());

        ConfigSource active = configs.getActiveConfig();
        assertEquals(profile.id, active.getId());
        assertEquals("http://127.0.0.1:8088/c/", active.getPortalUrl());
        assertEquals("ijk", active.getPlayerId());
        assertEquals(55000L, ((DeviceConfig) active).video_resume_time);
        assertEquals("agent-2", new DeviceSettings(configs).preferences.getString("user_agent_id", ""));
        List<ProfileItem> channels = active.getChannelProfiles();
        assertEquals(1, channels.size());
        assertEquals("mpv", channels.get(0).getPlayer());

        RemoteControlEntity storedRemote = queries.findUnique(RemoteControlEntity.class,
                DBRemoteControlDao.Properties.Name.eq("remote-1"));
        assertEquals("desc", storedRemote.descriptor);
        RcKeyEntity key = queries.findUnique(RcKeyEntity.class,
                DBRcKeyDao.Properties.RemoteControlId.eq(storedRemote.id), DBRcKeyDao.Properties.Action.eq("BTN_OK"));
        assertEquals(66, key.key);

        // The update was inserted with is_ignored true, so a query for updates that are not
        // ignored comes back empty.
        assertTrue(queries.loadWhere(AppUpdate.class, DBUpdateDao.Properties.Is_ignored.eq(false)).isEmpty());
        // Loading by the id that insert assigned returns the stored hash.
        AppUpdate storedUpdate = db.load(AppUpdate.class, update.id);
        assertEquals("abc", storedUpdate.hash);
        assertEquals(1, db.loadAll(UpdateNews.class).size());
        assertEquals(Long.valueOf(42L), ((UpdateSettings) configs.getUpdateInfo()).last_check_timestamp);
    }

    @Test
    public void deleteRemovesOneRowAndATransactionThatThrowsKeepsNothing() {
        DatabaseSession db = AppContext.component.databaseSession;
        RemoteControlEntity remote = new RemoteControlEntity(null, "r", "");
        db.insert(remote);
        RcKeyEntity key = new RcKeyEntity(null, 4, "BTN_EXIT", false, true, remote.id);
        db.insert(key);

        // The lambda deletes every key row and then throws. The exception leaves runInTransaction,
        // and the key row can still be loaded, so the delete did not persist.
        try {
            db.runInTransaction(() -> {
                db.deleteAll(RcKeyEntity.class);
                throw new IllegalStateException("stop");
            });
        } catch (IllegalStateException expected) {
        }
        assertNotNull(db.load(RcKeyEntity.class, key.id));

        // Deleting by class and id removes that row, and load then returns null.
        db.delete(RcKeyEntity.class, key.id);
        assertNull(db.load(RcKeyEntity.class, key.id));
        // a class that is not stored has no query
        assertFalse(((BaseDao) db).queryFor(String.class).isPresent());
    }
}
