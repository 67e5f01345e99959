package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/** Stand-in for Lightweight-Stream-API's ObjMap: each element through the mapper. */
public class MapIterator<T, R> implements Iterator<R> {

    private final Iterator<? extends T> source;
    private final Function<? super T, ? extends R> mapper;

    public MapIterator(Iterator<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public R next() {
        return mapper.apply(source.next());
    }
}
