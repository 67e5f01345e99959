package unnamed;

/** Stands in for Google datatransport's clock, which these files only pass along. */
public interface TimeSource {
}
