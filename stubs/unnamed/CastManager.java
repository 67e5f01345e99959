package unnamed;

import android.app.Activity;

/** Stand-in for the cast SDK's session manager: casts nothing, keeps the activity registered. */
public class CastManager {

    public Activity registered;

    public void register(Activity activity) {
        registered = activity;
    }

    public void unregister(Activity activity) {
        if (registered == activity) {
            registered = null;
        }
    }
}
