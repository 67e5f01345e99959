package unnamed;

/** The app's players as the web view sees them: the one the page drives. */
public interface PlayerContext {

    PlaybackController getStbManager();

    PlaybackController getController();
}
