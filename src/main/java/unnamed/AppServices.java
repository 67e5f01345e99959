package unnamed;

import android.content.Context;

/** The application-wide services that the screens and players share. */
public class AppServices {

    public final Context context;
    public final StreamInfo streamInfo = new StreamInfo();
    public final SurfaceProvider surfaceProvider = new SurfaceProvider();
    public final MountRegistry mountRegistry = new MountRegistry();

    public AppServices(Context context) {
        this.context = context;
    }
}
