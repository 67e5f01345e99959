package unnamed;

/** Stand-in for a Firebase app: whether it is the default one and collects data by default. */
public final class AppInstance {

    public final boolean defaultApp;
    public final boolean dataCollectionDefaultEnabled;

    public AppInstance(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDefaultApp() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
