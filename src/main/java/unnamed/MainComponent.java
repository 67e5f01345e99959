package unnamed;

import com.telvovia.stbemu.App;

/** The application-wide component: the objects that live as long as the process. */
public interface MainComponent {

    void inject(App app);

    GlobalSettings settings();

    ConfigProvider configProvider();

    CoreSettings coreSettings();

    AppServices appServices();

    DatabaseSession databaseSession();
}
