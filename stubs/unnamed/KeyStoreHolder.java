package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stands in for a keystore's password store: the keys by id. */
public class KeyStoreHolder {
    public final Map<KeyId, char[]> data = new HashMap<>();

    /** Which key of a keystore. */
    public enum KeyId {
        STORE, KEY, TRUST_STORE
    }
}
