package unnamed;

/** Lightweight-Stream-API's Predicate under its minified name. */
public interface ck<T> extends java.util.function.Predicate<T> {
}
