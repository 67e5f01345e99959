package unnamed;

/** What the screens ask of the current player without driving it: its state and whether it plays. */
public interface PlaybackController {

    /** The player's state as the page's codes see it (see VideoPlayerBase.getState). */
    int getState();

    boolean isPlaying();

    /** True when nothing is loaded: the stream has ended or was stopped. */
    default boolean isIdle() {
        return getState() == 1;
    }
}
