package unnamed;

/**
 * TEMPORARY, branch web only: stands in for the first-commit ProfileSettings (the db helper's)
 * until it compiles; delete at merge. A profile's device values by name, kept in the device's
 * stored values under the tag.
 */
public class ProfileSettings {

    public final String tag;
    public final DeviceSettings context;

    public ProfileSettings(DeviceSettings context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public String getString(String name, String defaultValue) {
        return context.preferences.getString(tag + "." + name, defaultValue);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String name, int defaultValue) {
        String value = getString(name, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public final boolean putValue(String name, String value) {
        context.preferences.edit().putString(tag + "." + name, String.valueOf(value)).commit();
        return true;
    }

    public boolean putString(String name, String value) {
        return putValue(name, value);
    }
}
