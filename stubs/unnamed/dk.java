package unnamed;

/** Lightweight-Stream-API's Function under its minified name. */
public interface dk<T, R> extends java.util.function.Function<T, R> {
}
