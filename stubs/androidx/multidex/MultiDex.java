package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for AndroidX's MultiDex. The JVM host loads every class from one class path, so there
 * are no secondary dex files to install.
 */
public final class MultiDex {

    public static void install(Context context) {
    }
}
