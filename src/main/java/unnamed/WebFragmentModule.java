package unnamed;

import java.util.Arrays;

/** Makes the objects of a portal web view for a profile: its box, its device profile. */
public class WebFragmentModule {

    /** The user agents the emulated boxes send; %EMU_DETECTION% marks where the emulator says so. */
    public UserAgentList userAgents() {
        return new UserAgentList(Arrays.asList(
                new UserAgent("aurahd-1", "AuraHD", null,
                        "Mozilla/5.0 (QtEmbedded; U; Linux; C%EMU_DETECTION%) AppleWebKit/533.3 (KHTML, like Gecko) AuraHD stbapp ver: 2 rev: 218 Safari/533.3")));
    }

    public DeviceSettings deviceSettings(ComponentBuilder parent, ConfigSource config) {
        return new DeviceSettings((DeviceConfig) config, parent.databaseSession(), parent.configProvider().getConfig());
    }

    /** The box's stored values: the profile's, tagged with its model. */
    public ProfileSettings profileSettings(DeviceSettings deviceSettings) {
        return deviceSettings.preferences;
    }

    public StbHost device(ProfileSettings settings, UserAgentList userAgents) {
        return new BaseStbDevice(settings, userAgents);
    }

    public BaseFirmware firmware(StbHost device) {
        BaseFirmware firmware = new AuraHdConfig();
        firmware.init(device);
        return firmware;
    }
}
