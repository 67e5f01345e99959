package unnamed;

/** An emulated box with the profile's device values (settings) and its user agents. */
public class BaseStbDevice implements StbDevice {

    public final ProfileSettings settings;
    public final UserAgentList userAgents;
    public Application2 firmware;

    public BaseStbDevice(ProfileSettings settings, UserAgentList userAgents) {
        this.settings = settings;
        this.userAgents = userAgents;
    }

    @Override
    public void register(Application2 firmware) {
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
