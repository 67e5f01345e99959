package unnamed;

import com.telvovia.stbemu.App;

/** The application-wide component: the objects that live as long as the process. */
public interface MainComponent {

    void inject(App app);

    GlobalSettings settings();

    ConfigProvider configProvider();

    AppSettings3 coreSettings();

    AppServices appServices();

    DatabaseSession databaseSession();
}
