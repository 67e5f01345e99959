package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.Hashing;

/** Stands in for Guava's collection preconditions and hash smearing; hands on to Guava. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int checkNonNegative(int value, String name) {
        Preconditions.checkArgument(value >= 0, "%s cannot be negative but was: %s", name, value);
        return value;
    }

    /** The element's hash code, mixed so that hash tables indexed by its low bits spread well. */
    public static int mixedHash(Object object) {
        return Hashing.murmur3_32_fixed().hashInt(object.hashCode()).asInt();
    }
}
