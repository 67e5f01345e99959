package unnamed;

import android.content.Context;

/** Stand-in for the ad SDK's lookup of the context a promo opens from: the given one. */
public final class HostResolver {

    private HostResolver() {
    }

    public static Context from(Context context) {
        return context;
    }
}
