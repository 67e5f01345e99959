package unnamed;

public class GenericImageInfo extends ImageInfoBase {
    public String getDefaultImageDate() {return "Fri Jan 15 15:20:44 EET 2016";}

    public String getDefaultImageDescription() {
        return "0.2.18-r14-pub-250";
    }

    public String getDefaultImageVersion() {
        return "218";
    }

    static {
        EnvironmentParameters.brandName = "Generic";
    }

    @Override
    public String getImageDate() {
        String value = ((DeviceSettings) (SettingsSource) settings).preferences.getString("image_date", "");
        Optional<String> entry = new Optional<>(value);
        Object value1 = (entry.isPresent() && !isNonEmptyImageDate((String) entry.value) ? Optional.EMPTY : entry).value;
        if (value1 != null) {
            return (String) value1;
        } else {
            return getDefaultImageDate();
        }
    }

    public static boolean isNonEmptyImageDate(String date) {
        return !date.isEmpty();
    }

    @Override
    public String getImageDescription() {
        String value = ((DeviceSettings) (SettingsSource) settings).preferences.getString("image_description", "");
        Optional<String> description = new Optional<>(value);
        Object description_value = (description.isPresent() && !isNonEmptyImageDescription((String) description.value) ? Optional.EMPTY : description).value;
        if (description_value != null) {
            return (String) description_value;
        } else {
            return getDefaultImageDescription();
        }
    }

    public static boolean isNonEmptyImageDescription(String description) {
        return !description.isEmpty();
    }

    @Override
    public String getImageVersion() {
        String value = ((DeviceSettings) (SettingsSource) settings).preferences.getString("image_version", "");
        Optional<String> version = new Optional<>(value);
        Object value1 = (version.isPresent() && !isNonEmptyImageVersion((String) version.value) ? Optional.EMPTY : version).value;
        if (value1 != null) {
            return (String) value1;
        } else {
            return getDefaultImageVersion();
        }
    }

    public static boolean isNonEmptyImageVersion(String version) {
        return !version.isEmpty();
    }


    public static String getBrandName() {
        return "Generic";
    }
}
