package unnamed;

import android.content.pm.ApplicationInfo;

/** Finds the component that gives an object its dependencies. */
public final class Injector {

    private Injector() {
    }

    public static Object from(Object target) {
        return AppContext.component;
    }

    public static Object get(Object target) {
        return AppContext.component;
    }

    /** True in a debuggable build of the app. */
    public static boolean isDebug() {
        return (AppContext.component.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The wall-clock time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
