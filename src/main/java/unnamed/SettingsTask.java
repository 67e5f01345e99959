package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Opens the settings screen with the given arguments when run. */
public class SettingsTask implements AppDialogs.Action {

    public final Context context;
    public final Bundle args;

    public SettingsTask(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    @Override
    public void run() {
        AppDialogs.startSettingsActivity(context, args);
    }
}
