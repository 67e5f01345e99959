package unnamed;

/** Stands in for Google datatransport's AndroidClientInfo (the AutoValue base). */
public abstract class AbstractAndroidClientInfo {
}
