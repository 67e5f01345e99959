package unnamed;

import android.content.Context;

/**
 * Stand-in for MultiDex under its minified name. The JVM host loads every class from one class
 * path, so there are no secondary dex files to install.
 */
public final class ig {

    public static void f(Context context) {
    }
}
