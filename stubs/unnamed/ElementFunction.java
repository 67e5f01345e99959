package unnamed;

/** Lightweight-Stream-API's Function under another name. */
public interface ElementFunction<T, R> extends java.util.function.Function<T, R> {
}
