package unnamed;

/** Lightweight-Stream-API's Function, which is java.util.function.Function. */
public interface Function<T, R> extends java.util.function.Function<T, R> {
}
