package unnamed;

import java.util.List;

/** The active device profile, as the players read it. */
public interface ConfigSource {

    Long getId();

    /** True when the profile chooses a player per channel. */
    boolean hasChannelProfiles();

    List<ProfileItem> getChannelProfiles();

    String getChannelDefaultPlayer();

    String getPlayerId();

    void setPlayerId(String playerId);

    boolean hasFixedVolume();
}
