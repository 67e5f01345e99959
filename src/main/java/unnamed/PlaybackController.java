package unnamed;

/**
 * What the screens and the remote-control keys ask of the current player: its state, whether it
 * plays, and the next audio or subtitle track.
 */
public interface PlaybackController {

    /** The player's state as the page's codes see it (see VideoPlayerBase.getState). */
    int getState();

    boolean isPlaying();

    /** Selects the next (1) or previous (-1) audio track. */
    void changeAudioTrack(int direction);

    /** Selects the next (1) or previous (-1) subtitle track. */
    void changeSubtitleTrack(int direction);

    /** True when nothing is loaded: the stream has ended or was stopped. */
    default boolean isIdle() {
        return getState() == 1;
    }
}
