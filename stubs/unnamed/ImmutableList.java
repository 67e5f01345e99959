package unnamed;

import java.util.Arrays;
import java.util.ListIterator;

/** Stands in for Guava's ImmutableList as the renamed collections name it; hands on to Guava's. */
public final class ImmutableList<E> extends ImmutableCollection<E> {
    public final com.google.common.collect.ImmutableList<E> list;

    public ImmutableList(com.google.common.collect.ImmutableList<E> list) {
        this.list = list;
    }

    public static <E> ImmutableList<E> empty() {
        return new ImmutableList<>(com.google.common.collect.ImmutableList.of());
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> fromArray(Object[] elements) {
        return fromArrayWithSize(elements, elements.length);
    }

    /**
     * Copies and null-checks through Guava's copyOf, while Guava's asImmutableList(Object[], int)
     * neither copies nor checks the array.
     */
    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> fromArrayWithSize(Object[] elements, int size) {
        return new ImmutableList<>(com.google.common.collect.ImmutableList.copyOf((E[]) Arrays.copyOf(elements, size)));
    }

    public ReadOnlyListIterator<E> listIterator() {
        ListIterator<E> iterator = list.listIterator();
        return new ReadOnlyListIterator<E>() {
            @Override public boolean hasNext() { return iterator.hasNext(); }
            @Override public E next() { return iterator.next(); }
            @Override public boolean hasPrevious() { return iterator.hasPrevious(); }
            @Override public E previous() { return iterator.previous(); }
            @Override public int nextIndex() { return iterator.nextIndex(); }
            @Override public int previousIndex() { return iterator.previousIndex(); }
        };
    }

    @Override
    public ReadOnlyListIterator<E> createIterator() {
        return listIterator();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public boolean contains(Object object) {
        return list.contains(object);
    }

    @Override
    public int size() {
        return list.size();
    }
}
