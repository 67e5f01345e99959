package unnamed;

/** Stands in for Google datatransport's event priorities. */
public enum EventPriority {
    DEFAULT
}
