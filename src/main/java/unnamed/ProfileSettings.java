/*
 * String settings stored per profile and tag as PortalDataEntry rows, keyed by profile id, tag and
 * name. Reads go through loadValue, which tries the stored row, then the cache map, then a
 * registered loader. getBoolean and getInt parse the resulting text. Writes go through putValue,
 * which saves the row unless the name has a converter but no cache entry, and then hands the value
 * to that converter. The three maps are public and are filled by callers.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ProfileSettings implements ValueStore {
    /**
     * Fallback values by name. loadValue reads them when no row holds a value, and putValue
     * persists any name that has an entry here.
     */
    public final Map<String, String> cache = new HashMap<>();

    /**
     * Suppliers consulted last, when there is neither a stored value nor a cached one.
     */
    public final Map<String, Supplier<String>> loaders = new HashMap<>();
    /**
     * Callbacks that receive every value written through putValue.
     */
    public final Map<String, Consumer<String>> converters = new HashMap<>();
    public final String tag;
    public final DeviceSettings deviceSettings;

    /**
     * String.valueOf turns a null result into the text "null".
     */
    public static String str(Supplier supplier) {
        return String.valueOf(supplier.get());
    }

    public ProfileSettings(DeviceSettings deviceSettings, String tag) {
        this.deviceSettings = deviceSettings;
        this.tag = tag;
    }

    @Override
    public String getString(String name, String defaultValue) {
        String value = loadValue(name).value;
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean putString(String name, String value) {
        putValue(name, value);
        return true;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Optional<String> value = loadValue(name);
        // An absent value gives defaultValue. Otherwise Boolean.valueOf is true only for "true" in
        // any case, so any other text, including a stored "null", reads as false.
        return (Boolean) (!value.isPresent() ? Optional.EMPTY : Optional.ofNullable(Boolean.valueOf(value.value))).orElse(defaultValue);
    }

    public int getInt(String name, int defaultValue) {
        Optional<String> value = loadValue(name);
        // Stored text that is not an integer, such as the "null" that putInteger(name, null)
        // stores, reads as defaultValue.
        try {
            return (Integer) (!value.isPresent() ? Optional.EMPTY : Optional.ofNullable(Integer.valueOf(value.value))).orElse(defaultValue);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Narrows the query in place to this profile id, tag and name, then returns it. loadValue uses
     * this method; saveToDatabase uses the identical addQueryFilters.
     */
    public ResultList addFilters(String name, ResultList query) {
        query.where(DBPortalDataDao.Properties.ProfileId.eq(deviceSettings.deviceConfig.id), DBPortalDataDao.Properties.Tag.eq(tag), DBPortalDataDao.Properties.Name.eq(name));
        return query;
    }

    public ResultList addQueryFilters(String name, ResultList query) {
        query.where(DBPortalDataDao.Properties.ProfileId.eq(deviceSettings.deviceConfig.id), DBPortalDataDao.Properties.Tag.eq(tag), DBPortalDataDao.Properties.Name.eq(name));
        return query;
    }

    public final boolean putValue(String name, String value) {
        final Long profileId = deviceSettings.deviceConfig.id;
        Optional<Consumer<String>> converter = Optional.ofNullable(converters.get(name));
        Optional<String> currentValue = Optional.ofNullable(cache.get(name));

        // values with a cached default or without a converter are persisted
        if (currentValue.isPresent() || !converter.isPresent()) {
            try {
                saveToDatabase(name, value);
            } catch (IllegalArgumentException e) {
                Logger.instance.error(e);
            }
        }

        // The converter runs whether or not a save was attempted or succeeded, and the method
        // returns true in every case.
        if (converter.value != null) {
            converter.value.accept(value);
        }

        return true;
    }

    /**
     * Updates or inserts a row: if a unique row matches profile, tag and name, its value is
     * overwritten; if none does, a new row gets those three keys. The row is saved either way.
     */
    public final void saveToDatabase(String name, String value) {
        Optional builder = ((BaseDao) deviceSettings.configStore).queryFor(PortalDataEntry.class);
        Optional query;
        if (!builder.isPresent()) {
            query = Optional.EMPTY;
        } else {
            ResultList filtered = (ResultList) builder.value;
            addQueryFilters(name, filtered);
            query = Optional.ofNullable(filtered);
        }
        Optional existing;
        if (!query.isPresent()) {
            existing = Optional.EMPTY;
        } else {
            existing = Optional.ofNullable((PortalDataEntry) ((ResultList) query.value).unique());
        }
        PortalDataEntry entry;
        if (existing.isPresent()) {
            entry = (PortalDataEntry) existing.get();
        } else {
            entry = new PortalDataEntry();
            entry.profileId = deviceSettings.deviceConfig.id;
            entry.tag = tag;
            entry.name = name;
        }
        // A null value is stored as the text "null".
        entry.value = String.valueOf(value);
        deviceSettings.configStore.save(entry);
    }


    public boolean putBoolean(String name, Boolean value) {
        // A null Boolean is stored as "null", which getBoolean later reads as false.
        putValue(name, String.valueOf(value));
        return true;
    }

    public boolean putInteger(String name, Integer value) {
        // A null Integer is stored as "null".
        putValue(name, String.valueOf(value));
        return true;
    }

    public final Optional<String> loadValue(String name) {
        String result = null;
        Optional valueEntity;
        try {
            Optional builder = ((BaseDao) deviceSettings.configStore).queryFor(PortalDataEntry.class);
            Optional query;
            if (!builder.isPresent()) {
                query = Optional.EMPTY;
            } else {
                ResultList filtered = (ResultList) builder.value;
                addFilters(name, filtered);
                query = Optional.ofNullable(filtered);
            }
            if (!query.isPresent()) {
                valueEntity = Optional.EMPTY;
            } else {
                valueEntity = Optional.ofNullable((PortalDataEntry) ((ResultList) query.value).unique());
            }
        } catch (IllegalArgumentException e) {
            // A query failure returns empty at once, without trying the cache or the loaders.
            Logger.instance.log("Cannot log data for profile: %s, tag: %s, name: %s", deviceSettings.deviceConfig.id, tag, name);
            return Optional.ofNullable(result);
        }

        // stored value first, then the cached default, then the registered loader
        Optional value;
        if (!valueEntity.isPresent()) {
            value = Optional.EMPTY;
        } else {
            value = Optional.ofNullable(((PortalDataEntry) valueEntity.value).value);
        }
        // A row whose value is null also falls through to the cache.
        if (!value.isPresent()) {
            value = Optional.ofNullable(cache.get(name));
        }
        if (!value.isPresent()) {
            Optional loader = Optional.ofNullable(loaders.get(name));
            if (!loader.isPresent()) {
                value = Optional.EMPTY;
            } else {
                value = Optional.ofNullable((String) ((Supplier) loader.value).get());
            }
        }

        if (value.isPresent()) {
            final Long profileId = deviceSettings.deviceConfig.id;
            value.get();
            result = (String) value.get();
        } else {
            // Only a name missing from all three sources reaches this log line and comes back
            // empty.
            Logger.instance.log("load[%s](%s:%s) -> doesn't exist", deviceSettings.deviceConfig.id, tag, name);
        }
        return Optional.ofNullable(result);
    }

    @Override
    public String getRequiredString(String name) {
        return ValueStoreDefaults.getRequiredString(this, name);
    }
}
