package unnamed;

/** The channel or item of the portal's list that the page plays. */
public class PlaylistItem {
    public final String channelKey;
    public final Integer type;

    public PlaylistItem(String channelKey, Integer type) {
        this.channelKey = channelKey;
        this.type = type;
    }

    public String getChannelKey() {
        return channelKey;
    }

    /** True when a profile item for this channel key and list type names this item. */
    public boolean matches(String channelKey, Integer type) {
        return this.channelKey != null && this.channelKey.equals(channelKey)
                && (this.type == null ? type == null : this.type.equals(type));
    }

    @Override
    public String toString() {
        return "PlaylistItem(" + channelKey + ", " + type + ")";
    }
}
