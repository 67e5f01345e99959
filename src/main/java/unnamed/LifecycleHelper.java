package unnamed;

import android.app.Activity;

/** Keeps the activity that is on screen while it lives. */
public class LifecycleHelper {

    public Activity current;

    public void register(Activity activity) {
        current = activity;
    }

    public void unregister(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }
}
