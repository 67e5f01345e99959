package unnamed;

import java.util.Iterator;
import java.util.Map;

/** ElementStream under another name. */
public class Stream2<T> extends ElementStream<T> {

    public Stream2(Iterator<? extends T> iterator) {
        super(iterator);
    }

    public static <T> Stream2<T> fromIterable(Iterable<? extends T> iterable) {
        return new Stream2<>(iterable.iterator());
    }

    public static <K, V> Stream2<Map.Entry<K, V>> fromMap(Map<K, V> map) {
        return new Stream2<>(map.entrySet().iterator());
    }
}
