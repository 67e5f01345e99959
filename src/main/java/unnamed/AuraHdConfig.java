/*
 * Fixes the AuraHD profile's identifying strings: model key and profile name "AuraHD", build
 * variant "pub" and locale "en". The rest is inherited from AuraHdBaseConfig.
 */
package unnamed;

/** The AuraHD box profile. */
public class AuraHdConfig extends AuraHdBaseConfig {

    @Override
    public String getModelKey() {
        return "AuraHD";
    }

    @Override
    public String getBuildVariant() {
        return "pub";
    }

    @Override
    public String getLocaleCode() {
        return "en";
    }

    @Override
    public String getProfileName() {
        return "AuraHD";
    }
}
