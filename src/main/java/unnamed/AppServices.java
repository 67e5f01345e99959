package unnamed;

import android.content.Context;

/** The application-wide services that the screens and players share. */
public class AppServices {

    public final Context context;

    public AppServices(Context context) {
        this.context = context;
    }
}
