package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX MediaRouter (renamed): no routes are ever found. Callback keeps the
 * minified names {@code g} onRouteSelected and {@code h} onRouteUnselected.
 */
public final class MediaRouter {

    private static MediaRouter instance;

    public final List<Callback> callbacks = new ArrayList<>();

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public static class RouteInfo {
        public final String name;

        public RouteInfo(String name) {
            this.name = name;
        }
    }

    public abstract static class Callback {
        /** onRouteSelected. */
        public void g(MediaRouter router, RouteInfo route) {
        }

        /** onRouteUnselected. */
        public void h(MediaRouter router, RouteInfo route) {
        }
    }
}
