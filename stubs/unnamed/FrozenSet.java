package unnamed;

import java.util.Set;

/** Stands in for Guava's ImmutableSet as the renamed multimap names it. */
public abstract class FrozenSet<E> extends FrozenCollection<E> implements Set<E> {
}
