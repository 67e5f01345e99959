/*
 * Supplies the firmware image date, description and version from stored device preferences,
 * falling back to built-in defaults when a stored value is empty, and sets the brand name when the
 * class loads.
 */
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
        // Runs once when the class is initialized, so EnvironmentParameters.brandName is set
        // before any instance is created.
        EnvironmentParameters.brandName = "Generic";
    }

    @Override
    public String getImageDate() {
        // settings must be a DeviceSettings or the cast throws; a missing key reads as the
        // empty-string default.
        String value = ((DeviceSettings) settings).preferences.getString("image_date", "");
        Optional<String> entry = new Optional<>(value);
        // An empty stored string is swapped for Optional.EMPTY, and a null result then selects
        // getDefaultImageDate, so an empty stored date leads to the default.
        Object imageDate = (entry.isPresent() && !isNonEmptyImageDate(entry.value) ? Optional.EMPTY : entry).value;
        if (imageDate != null) {
            return (String) imageDate;
        } else {
            return getDefaultImageDate();
        }
    }

    public static boolean isNonEmptyImageDate(String date) {
        return !date.isEmpty();
    }

    @Override
    public String getImageDescription() {
        String value = ((DeviceSettings) settings).preferences.getString("image_description", "");
        Optional<String> description = new Optional<>(value);
        // Same fallback as the date: an empty stored description ends at
        // getDefaultImageDescription.
        Object imageDescription = (description.isPresent() && !isNonEmptyImageDescription(description.value) ? Optional.EMPTY : description).value;
        if (imageDescription != null) {
            return (String) imageDescription;
        } else {
            return getDefaultImageDescription();
        }
    }

    public static boolean isNonEmptyImageDescription(String description) {
        return !description.isEmpty();
    }

    @Override
    public String getImageVersion() {
        String value = ((DeviceSettings) settings).preferences.getString("image_version", "");
        Optional<String> version = new Optional<>(value);
        // Same fallback again: an empty stored version ends at getDefaultImageVersion.
        Object imageVersion = (version.isPresent() && !isNonEmptyImageVersion(version.value) ? Optional.EMPTY : version).value;
        if (imageVersion != null) {
            return (String) imageVersion;
        } else {
            return getDefaultImageVersion();
        }
    }

    public static boolean isNonEmptyImageVersion(String version) {
        return !version.isEmpty();
    }


    /**
     * Returns the same brand string the static block assigns, without reading
     * EnvironmentParameters.
     */
    public static String getBrandName() {
        return "Generic";
    }
}
