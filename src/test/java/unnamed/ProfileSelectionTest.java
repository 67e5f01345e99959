/*
 * Tests which profile is active, using the app component's database session and config provider. A
 * created profile that is inserted and selected becomes active and is written to the app settings'
 * profile id. It stays active after a simulated restart. Deleting the active profile and
 * refreshing falls back to the first stored profile. initialize() on an empty profile table makes
 * one default profile from a system property, and a fresh settings row gives default options.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The active profile: the default one, a created one selected, and what happens when it is gone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSelectionTest {

    @After
    public void clearProperty() {
        // System properties are JVM-wide, so the portal URL property is cleared after every test
        // to keep it from reaching later tests.
        System.clearProperty(DatabaseSessionImpl.PORTAL_URL_PROPERTY);
    }

    @Test
    public void createdProfileIsSelectedAndStaysActiveAfterARestart() {
        DatabaseSession db = AppContext.component.databaseSession;
        ConfigProvider configs = AppContext.component.configProvider;
        Long first = configs.getActiveConfig().getId();

        // The order is create, set fields, insert, then select by the id the insert gave.
        ConfigSource profile = configs.createProfile("Second");
        profile.setActive(true);
        profile.setPortalUrl("http://127.0.0.1:9000/stalker_portal/c/index.html?x=1");
        db.insert(profile);
        configs.selectProfile(profile.getId());

        assertEquals(profile.getId(), configs.getActiveConfig().getId());
        assertEquals(profile.getId(), AppContext.getAppComponent().settings().getProfileId());

        // After the restart the provider is fetched again from AppContext.component instead of
        // reusing the earlier reference.
        SettingsPersistenceTest.restartApp();
        configs = AppContext.component.configProvider;
        ConfigSource active = configs.getActiveConfig();
        assertEquals(profile.getId(), active.getId());
        assertEquals("Second", ((DeviceConfig) active).name);
        // The base URL is the portal URL cut after its last slash, dropping the file name and
        // query: .../c/index.html?x=1 becomes .../c/.
        assertEquals("http://127.0.0.1:9000/stalker_portal/c/", active.getBaseUrl());
        assertEquals("stalker_input_patch.css", active.getCssPatches());
        assertEquals(2, AppContext.component.databaseSession.loadAll(DeviceConfig.class).size());
        // The created profile gets a larger id than the default one.
        assertTrue(first < profile.getId());
    }

    @Test
    public void aRemovedActiveProfileGivesWayToTheFirstStoredOne() {
        DatabaseSession db = AppContext.component.databaseSession;
        ConfigProvider configs = AppContext.component.configProvider;
        Long first = configs.getActiveConfig().getId();
        ConfigSource second = configs.createProfile("Second");
        db.insert(second);
        configs.selectProfile(second.getId());

        // The row is deleted straight from the database, so refresh() is needed before the
        // provider sees that it is gone.
        db.delete(DeviceConfig.class, second.getId());
        configs.refresh();

        assertEquals(first, configs.getActiveConfig().getId());
        assertEquals(first, AppContext.getAppComponent().settings().getProfileId());
    }

    @Test
    public void initializeMakesADefaultProfileWithThePortalUrlSetting() {
        DatabaseSession db = AppContext.component.databaseSession;
        // The table is emptied so that initialize() has to create the default profile.
        db.deleteAll(DeviceConfig.class);
        System.setProperty(DatabaseSessionImpl.PORTAL_URL_PROPERTY, "http://127.0.0.1:8765/c/");

        db.initialize();
        AppContext.component.configProvider.refresh();

        List<DeviceConfig> profiles = db.loadAll(DeviceConfig.class);
        assertEquals(1, profiles.size());
        assertEquals("http://127.0.0.1:8765/c/", AppContext.component.configProvider.getActiveConfig().getPortalUrl());
        // The default profile gets the mag-250 model.
        assertEquals("mag-250", profiles.get(0).stb_model);
    }

    @Test
    public void optionsOfAnUntouchedSettingsRow() {
        ConfigProvider.Options options = AppContext.component.configProvider.getOptions();
        assertTrue(options.isFirstStart());
        assertEquals("default", options.getScreenOrientation());
        assertEquals(0, options.getRenderingMode());
        assertFalse(options.isResumeTrackEnabled());
        assertFalse(options.isMouseInputPreferred());
        assertFalse(AppContext.component.configProvider.getConfig().hasFixedVolume());
    }
}
