/*
 * Holds one profile-to-channel player row in public fields; the empty constructor leaves them
 * null, the full one fills them in order, and only player has a setter.
 */
package unnamed;

/** The player a profile uses for one channel of the portal. */
public class ProfileItem extends BaseEntity {

    /**
     * Boxed like the other ids, so it may be null; getId returns it unchanged.
     */
    public Long id;
    public Long profileId;
    public String channelKey;
    public Integer type;
    public String player;

    public ProfileItem(Long id, Long profileId, String channelKey, Integer type, String player) {
        this.id = id;
        this.profileId = profileId;
        this.channelKey = channelKey;
        this.type = type;
        this.player = player;
    }

    public ProfileItem() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public Integer getType() {
        return type;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }
}
