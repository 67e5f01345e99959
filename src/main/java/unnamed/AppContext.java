package unnamed;

import com.telvovia.stbemu.App;

/** Where the app's code finds the components that App builds at start. */
public final class AppContext {

    public static final AppContext instance = new AppContext();

    public static AppComponents component;
    private static MainComponent appComponent;

    public static MainComponent getAppComponent() {
        return appComponent;
    }

    public static void setAppComponent(MainComponent component) {
        appComponent = component;
    }

    public static void setAppComponents(AppComponents components) {
        component = components;
    }

    /** The application settings row. */
    public GlobalSettings getIdentifiers() {
        return appComponent.settings();
    }

    public App getAppInstance() {
        return App.instance;
    }
}
