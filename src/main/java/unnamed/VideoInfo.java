package unnamed;

/** The playing video's size, as the page reads it. */
public class VideoInfo {
    public int width;
    public int height;

    public VideoInfo() {
    }

    public VideoInfo(Player player) {
        this.width = player.getVideoWidth();
        this.height = player.getVideoHeight();
    }
}
