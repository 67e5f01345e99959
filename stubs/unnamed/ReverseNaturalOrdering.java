package unnamed;

import com.google.common.collect.Ordering;

/** Stands in for Guava's reverse natural ordering: NaturalOrdering with its arguments swapped. */
public final class ReverseNaturalOrdering extends Ordering<Comparable> {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public int compare(Comparable left, Comparable right) {
        return NaturalOrdering.INSTANCE.compare(right, left);
    }

    @Override
    public Ordering reverse() {
        return NaturalOrdering.INSTANCE;
    }
}
