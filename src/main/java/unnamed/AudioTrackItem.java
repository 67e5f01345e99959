package unnamed;

/** An audio track as the page lists it. */
public class AudioTrackItem {
    public final int pid;
    public final String lang;
    public final int type;
    public final String name;

    public AudioTrackItem(int pid, String lang, int type, String name) {
        this.pid = pid;
        this.lang = lang;
        this.type = type;
        this.name = name;
    }
}
