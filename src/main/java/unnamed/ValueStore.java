package unnamed;

/** Named text values, read with a default. */
public interface ValueStore {

    String getString(String name, String defaultValue);

    boolean putString(String name, String value);

    /** The value, which must exist (ValueStoreDefaults). */
    String getRequiredString(String name);
}
