/*
 * A process-wide router that only keeps its callbacks and never reports a route.
 */
package androidx.mediarouter.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX MediaRouter, in its package: no routes are ever found. */
public final class MediaRouter {

    private static MediaRouter instance;

    public final List<Callback> callbacks = new ArrayList<>();

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /**
     * Takes no MediaRouteSelector, unlike AndroidX's addCallback.
     */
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
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
