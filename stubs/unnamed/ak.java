package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * ElementStream under its minified name: i(map) and h(iterable) make one, f is map, c is filter,
 * d() is findFirst; a is its iterator.
 */
public class ak<T> extends ElementStream<T> {

    public ak(Iterator<? extends T> iterator) {
        super(iterator);
    }

    public static <K, V> ak<Map.Entry<K, V>> i(Map<K, V> map) {
        return new ak<>(map.entrySet().iterator());
    }

    public static <T> ak<T> h(Iterable<? extends T> iterable) {
        return new ak<>(iterable.iterator());
    }

    public <R> ak<R> f(Function<? super T, ? extends R> mapper) {
        return new ak<>(new MapIterator<>(a, mapper));
    }

    public ak<T> c(Predicate<? super T> predicate) {
        return new ak<>(new FilterIterator<>(a, predicate));
    }

    public yj<T> d() {
        return a.hasNext() ? yj.f(a.next()) : yj.f(null);
    }
}
