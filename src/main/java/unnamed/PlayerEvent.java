package unnamed;

/**
 * A player state change (the codes of VideoPlayerBase.setState). A player that handles the event
 * itself, as the "auto" player does with an error it recovers from, marks it consumed.
 */
public class PlayerEvent {

    public final int type;
    public boolean consumed;

    public PlayerEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayerEvent(" + type + (consumed ? ", consumed)" : ")");
    }
}
