package unnamed;

import java.util.Iterator;

/** Stand-in for Lightweight-Stream-API's ObjLimit: at most maxSize elements of the source. */
public class LimitingIterator<T> implements Iterator<T> {

    private final Iterator<? extends T> source;
    private final long maxSize;
    private long index;

    public LimitingIterator(Iterator<? extends T> source, long maxSize) {
        this.source = source;
        this.maxSize = maxSize;
    }

    @Override
    public boolean hasNext() {
        return index < maxSize && source.hasNext();
    }

    @Override
    public T next() {
        index++;
        return source.next();
    }
}
