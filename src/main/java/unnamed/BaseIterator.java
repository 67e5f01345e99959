/*
 * Iterator base in which next calls hasNext first and throws NoSuchElementException if it is
 * false, and otherwise returns computeNext, so subclasses skip that check.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BaseIterator<T> implements Iterator<T> {

    public abstract T computeNext();

    @Override
    public final T next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            return this.computeNext();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
