package unnamed;

/** Where the app's code finds the components that App builds at start. */
public final class AppContext {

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
}
