package unnamed;

/**
 * Stands in for the app's ExoPlayer engine ("exo"). ExoPlayer is not here, so the engine fails
 * the way an engine whose library cannot be loaded does: start() goes to preparing (13) and
 * then to the error state (6), which the "auto" player answers by moving to its next engine.
 */
public class ExoVideoPlayer extends VideoPlayerBase {

    public ExoVideoPlayer(PlayerContext playerContext) {
        super(playerContext);
    }

    @Override
    public void start() {
        setState(13);
        setState(6);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
