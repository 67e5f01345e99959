package unnamed;

/** The key-value settings the page's scripts read and write through the bridges. */
public interface AppSettings extends Settings {

    String getString(String key, String defaultValue);

    boolean putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, Boolean value);

    int getInt(String key, int defaultValue);

    void putInt(String key, Integer value);
}
