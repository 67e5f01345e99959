package unnamed;

/** Lightweight-Stream-API's Predicate under another name. */
public interface ElementPredicate<T> extends java.util.function.Predicate<T> {
}
