package unnamed;

import android.app.Activity;

/** The remote-control session of the screen in front: attached on resume, stopped on pause. */
public class RemoteControlService {

    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        activity = null;
    }

    public void restart(Activity activity) {
        stop();
        attach(activity);
    }

    public boolean isActive() {
        return activity != null;
    }
}
