package unnamed;

/** Lightweight-Stream-API's Predicate under another name. */
public interface EntryPredicate<T> extends java.util.function.Predicate<T> {
}
