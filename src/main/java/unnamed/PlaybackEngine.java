package unnamed;

/**
 * What a player tells the rest of the app about its playback: preparing, prepared, stopped.
 * Each player has its own.
 */
public class PlaybackEngine {

    public boolean active;

    public void notifyPreparing() {
        active = true;
    }

    public void prepare() {
        active = true;
    }

    public void stop() {
        active = false;
    }
}
