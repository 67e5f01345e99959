package unnamed;

/** A step of a download; its text is what the progress dialog shows. */
public interface Progress {
}
