package unnamed;

/** The player the page drives, as the web view and the key handler use it. */
public interface PlaybackController {

    void setWebViewReady(boolean ready);

    void switchSubtitle(int step);

    void switchAudioTrack(int step);
}
