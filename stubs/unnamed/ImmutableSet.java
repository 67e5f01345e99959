package unnamed;

import java.util.Set;

/** Stands in for Guava's ImmutableSet as the renamed collections name it: a set's equality. */
public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {

    public abstract ImmutableList<E> asList();

    public boolean isHashCodeFast() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (object instanceof ImmutableSet && isHashCodeFast() && ((ImmutableSet<?>) object).isHashCodeFast()
                && hashCode() != object.hashCode()) return false;
        return object instanceof Set && ((Set<?>) object).size() == size() && containsAll((Set<?>) object);
    }
}
