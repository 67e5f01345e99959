package unnamed;

/** Stands in for Google datatransport's persisted event (the AutoValue base). */
public abstract class AbstractPersistedEvent {
}
