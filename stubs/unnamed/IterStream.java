package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** Lightweight-Stream-API's Stream under the name UpnpBridge gives it. */
public class IterStream<T> extends ElementStream<T> {

    public IterStream(Iterator<? extends T> iterator) {
        super(iterator);
    }

    public static <T> IterStream<T> of(Iterable<? extends T> iterable) {
        return new IterStream<>(iterable.iterator());
    }

    public static <T> IterStream<T> empty() {
        return new IterStream<>(Collections.<T>emptyIterator());
    }
}
