package unnamed;

import java.util.Locale;

/** Stands in for Apache Commons VFS's Os: the operating system family. */
public final class Os {
    public static final String OS_FAMILY_WINDOWS = "windows";

    private Os() {
    }

    public static boolean isFamily(String family) {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains(family);
    }
}
