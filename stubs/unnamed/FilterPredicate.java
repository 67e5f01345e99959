package unnamed;

/** Lightweight-Stream-API's Predicate under another name. */
public interface FilterPredicate<T> extends java.util.function.Predicate<T> {
}
