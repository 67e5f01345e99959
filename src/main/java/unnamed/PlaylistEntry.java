package unnamed;

/** One entry of a playlist: its name and the URL it plays. */
public class PlaylistEntry {
    public final String name;
    public final String url;

    public PlaylistEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
