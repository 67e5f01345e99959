package unnamed;

/** The firmware image a box reports: date, description, version, from its settings. */
public abstract class ImageInfoBase {

    public SettingsSource settings;

    public abstract String getImageDate();

    public abstract String getImageDescription();

    public abstract String getImageVersion();
}
