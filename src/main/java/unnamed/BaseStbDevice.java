package unnamed;

/** An emulated box with the profile's device values (settings) and its user agents. */
public class BaseStbDevice implements StbDevice {

    public final ProfileSettings settings;
    public final UserAgentList userAgents;
    public BaseFirmware firmware;

    public BaseStbDevice(ProfileSettings settings, UserAgentList userAgents) {
        this.settings = settings;
        this.userAgents = userAgents;
    }

    @Override
    public void register(BaseFirmware firmware) {
        this.firmware = firmware;
    }

    @Override
    public void reset() {
        firmware.classMap.clear();
    }

    @Override
    public UserAgentList getUserAgents() {
        return userAgents;
    }
}
