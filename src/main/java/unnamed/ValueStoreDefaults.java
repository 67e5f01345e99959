package unnamed;

/** What a ValueStore does the same way in every implementation. */
public final class ValueStoreDefaults {

    private ValueStoreDefaults() {
    }

    public static String getRequiredString(ValueStore store, String name) {
        String value = store.getString(name, null);
        if (value == null) {
            throw new IllegalStateException("No value for " + name);
        }
        return value;
    }
}
