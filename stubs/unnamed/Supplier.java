package unnamed;

/** Lightweight-Stream-API's Supplier. */
public interface Supplier<T> {

    T get();
}
