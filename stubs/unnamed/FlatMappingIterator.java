package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

/** Stand-in for Lightweight-Stream-API's ObjFlatMap: the elements of each element's stream. */
public class FlatMappingIterator<T, R> implements Iterator<R> {

    private final Iterator<? extends T> source;
    private final Function<? super T, ? extends ElementStream<? extends R>> mapper;
    private Iterator<? extends R> inner = Collections.emptyIterator();

    public FlatMappingIterator(Iterator<? extends T> source,
                               Function<? super T, ? extends ElementStream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        while (!inner.hasNext() && source.hasNext()) {
            ElementStream<? extends R> stream = mapper.apply(source.next());
            inner = stream == null ? Collections.<R>emptyIterator() : stream.iterator;
        }
        return inner.hasNext();
    }

    @Override
    public R next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return inner.next();
    }
}
