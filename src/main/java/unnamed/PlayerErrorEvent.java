package unnamed;

/** A playback error for the main screen to show. */
public class PlayerErrorEvent {

    public final String message;

    public PlayerErrorEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PlayerErrorEvent(" + message + ")";
    }
}
