package unnamed;

import java.util.Iterator;
import java.util.function.Consumer;

/** Stand-in for Lightweight-Stream-API's ObjPeek: hands each element to the action on its way. */
public class PeekIterator<T> implements Iterator<T> {

    private final Iterator<? extends T> source;
    private final Consumer<? super T> action;

    public PeekIterator(Iterator<? extends T> source, Consumer<? super T> action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public T next() {
        T element = source.next();
        action.accept(element);
        return element;
    }
}
