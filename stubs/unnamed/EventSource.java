package unnamed;

/** Stands in for Google datatransport's event payload, which these files only pass along. */
public interface EventSource {
}
