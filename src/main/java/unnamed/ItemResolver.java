package unnamed;

/** Makes the profile item that keeps a channel's player choice. */
public class ItemResolver {

    public ProfileItem resolve(ConfigSource config, Integer type, String channelKey) {
        return new ProfileItem(null, config.getId(), channelKey, type, null);
    }
}
