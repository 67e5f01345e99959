/*
 * Checks the lookup order of a profile's ProfileSettings: a stored row wins over the in-memory
 * cache, the cache wins over the profile's own field, and that field wins over the caller's
 * default. Stored values are keyed by profile and by tag. One key keeps a single row when its
 * value type changes. A converter registered for a key receives puts, and without a cached value
 * the put is not stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A profile's values: the stored row first, then the cache, then the loader, then the default. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void readsFallBackFromRowToCacheToLoaderToDefault() {
        ConfigProvider configs = AppContext.component.configProvider;
        DeviceSettings device = new DeviceSettings(configs);
        // The last fallback before the default reads the profile's own fields, so device_id set
        // here is what a read returns.
        device.deviceConfig.device_id = "from-profile";
        ProfileSettings values = device.preferences;

        assertEquals("none", values.getString("unknown", "none"));
        assertEquals("from-profile", values.getString("device_id", "none"));

        // A cache entry now overrides the profile field.
        values.cache.put("device_id", "cached");
        assertEquals("cached", values.getString("device_id", "none"));

        // A stored row now overrides the cache.
        values.putString("device_id", "stored");
        assertEquals("stored", values.getString("device_id", "none"));
        assertEquals("stored", values.getRequiredString("device_id"));

        // another profile, and another tag of the same profile, do not see the value
        ConfigSource other = configs.createProfile("Other");
        configs.databaseSession.insert(other);
        // Settings built on another profile do not see this profile's row.
        assertEquals("none", new DeviceSettings((DeviceConfig) other, configs.databaseSession, configs.getConfig())
                .preferences.getString("device_id", "none"));
        // The same profile under another tag does not see it either.
        assertEquals("none", new ProfileSettings(device, "other-tag").getString("device_id", "none"));

        // the same row is updated, not added
        values.putInteger("device_id", 7);
        assertEquals(7, values.getInt("device_id", 0));
        assertEquals(1, configs.databaseSession.loadAll(PortalDataEntry.class).size());
    }

    @Test
    public void aConverterWithoutCachedValueTakesThePutInsteadOfTheDatabase() {
        ProfileSettings values = new DeviceSettings(AppContext.component.configProvider).preferences;
        List<String> seen = new ArrayList<>();
        values.converters.put("resolution", seen::add);

        // No value is cached for the key, so the put goes only to the converter and a later read
        // falls back to the default.
        values.putString("resolution", "1920x1080");
        assertEquals(List.of("1920x1080"), seen);
        assertEquals("none", values.getString("resolution", "none"));

        values.cache.put("resolution", "1280x720");
        // With a cached value the put still reaches the converter, and the read afterwards returns
        // the value that was put.
        values.putBoolean("resolution", true);
        assertEquals(List.of("1920x1080", "true"), seen);
        assertTrue(values.getBoolean("resolution", false));
        // A missing key returns the default from getBoolean, but getRequiredString throws
        // IllegalStateException.
        assertFalse(values.getBoolean("missing", false));
        try {
            values.getRequiredString("missing");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
