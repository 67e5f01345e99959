package unnamed;

/** Lightweight-Stream-API's Consumer under the name UpnpBridge gives it. */
public interface ItemConsumer<T> extends java.util.function.Consumer<T> {
}
