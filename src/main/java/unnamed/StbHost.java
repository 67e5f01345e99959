package unnamed;

/** The emulated box a profile runs on: it takes the profile and knows the user agents. */
public interface StbHost {

    void register(BaseFirmware firmware);

    void reset();

    UserAgentList getUserAgents();
}
