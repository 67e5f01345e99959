package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

import com.google.common.collect.UnmodifiableIterator;

/** Stands in for Guava's ImmutableCollection as the renamed multimap names it. */
public abstract class FrozenCollection<E> extends AbstractCollection<E> {

    public abstract UnmodifiableIterator<E> entryIterator();

    public abstract boolean isPartialView();

    @Override
    public Iterator<E> iterator() {
        return entryIterator();
    }
}
