package unnamed;

/** A subtitle track as the page lists it. */
public class SubtitleTrackItem {
    public final int pid;
    public final String lang;
    public final String name;

    public SubtitleTrackItem(int pid, String lang, String name) {
        this.pid = pid;
        this.lang = lang;
        this.name = name;
    }
}
