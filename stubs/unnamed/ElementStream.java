package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for Lightweight-Stream-API's Stream, with its iterator as a public field (iterator).
 * The pipelines in the files build their iterators by hand (FilterIterator, MapIterator, ...) on
 * top of it.
 */
public class ElementStream<T> {

    public final Iterator<? extends T> iterator;

    public ElementStream(Map<?, ?> params, Iterator<? extends T> iterator) {
        // The params argument is dropped; in Lightweight-Stream-API it carries the stream's close
        // handlers.
        this.iterator = iterator;
    }

    public ElementStream(Iterator<? extends T> iterator) {
        this(null, iterator);
    }

    public static <T> ElementStream<T> empty() {
        return new ElementStream<>(Collections.<T>emptyIterator());
    }

    public static <T> ElementStream<T> of(Iterable<? extends T> iterable) {
        return new ElementStream<>(iterable.iterator());
    }

    public static <T> ElementStream<T> of(Iterator<? extends T> iterator) {
        return new ElementStream<>(iterator);
    }

    @SafeVarargs
    public static <T> ElementStream<T> of(T... elements) {
        return new ElementStream<>(Arrays.asList(elements).iterator());
    }

    public static <K, V> ElementStream<Map.Entry<K, V>> of(Map<K, V> map) {
        return new ElementStream<>(map.entrySet().iterator());
    }

    public static <K, V> ElementStream<Map.Entry<K, V>> ofMap(Map<K, V> map) {
        return of(map);
    }

    public static <T> ElementStream<T> ofList(Iterable<? extends T> list) {
        return of(list);
    }

    @SafeVarargs
    public static <T> ElementStream<T> ofArray(T... elements) {
        return of(elements);
    }

    /** The ints from start (inclusive) to end (exclusive). */
    public static ElementStream<Integer> range(int start, int end) {
        return new ElementStream<>(java.util.stream.IntStream.range(start, end).iterator());
    }

    public <R> ElementStream<R> map(Function<? super T, ? extends R> mapper) {
        return new ElementStream<>(new MapIterator<>(iterator, mapper));
    }

    public ElementStream<T> filter(Predicate<? super T> predicate) {
        return new ElementStream<>(new FilterIterator<>(iterator, predicate));
    }

    /** The element at the given position, skipping those before it. */
    public ElementStream<T> elementAt(int index) {
        for (int i = 0; i < index && iterator.hasNext(); i++) {
            iterator.next();
        }
        return new ElementStream<>(iterator.hasNext()
                ? Collections.<T>singletonList(iterator.next()).iterator()
                : Collections.<T>emptyIterator());
    }

    public Optional<T> findFirst() {
        // A null first element gives an empty Optional here; Lightweight-Stream-API's findFirst
        // wraps it with Optional.of, which throws.
        return iterator.hasNext() ? Optional.ofNullable(iterator.next()) : Optional.<T>empty();
    }

    /** Each element with its position. */
    public ElementStream<IndexedValue<T>> indexed() {
        return new ElementStream<>(new Iterator<IndexedValue<T>>() {
            int index;

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public IndexedValue<T> next() {
                return new IndexedValue<>(index++, iterator.next());
            }
        });
    }
}
