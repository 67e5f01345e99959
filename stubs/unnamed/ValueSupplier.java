package unnamed;

/** Lightweight-Stream-API's Supplier under another name. */
public interface ValueSupplier<T> extends Supplier<T> {
}
