package unnamed;

import android.content.Context;

/** The application-wide services that the screens and players share. */
public class AppServices {

    public final Context context;
    public final StreamInfo streamInfo = new StreamInfo();
    /** The host of the portal web view, which is also what the players draw under. */
    public final PortalBrowser keyboardController = new PortalBrowser();
    public final WebViewProvider surfaceProvider = keyboardController;
    public final MountRegistry mountRegistry = new MountRegistry();
    /** The connection to the UPnP service, which the main screen binds. */
    public final ServerProvider serverProvider = new ServerProvider();

    public AppServices(Context context) {
        this.context = context;
    }
}
