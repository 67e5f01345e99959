/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, while
 * toArray and copyInto read the elements through the subclass iterator, or straight from a backing
 * array when a subclass exposes one with start and end bounds. Nested classes hold helpers for
 * builders that grow an Object array. The stream and iteration overrides only delegate to
 * AbstractCollection.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.Collection;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable, Collection<E> {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Subclasses supply the iterator that copyInto and iterator walk.
     */
    public abstract ReadOnlyListIterator<E> createIterator();

    public abstract boolean isPartialView();

    /**
     * Null means there is no backing array, so toArray allocates a new array and copies through
     * the iterator instead of copying a range.
     */
    public Object[] internalArray() {
        return null;
    }

    /**
     * Only subclasses that return a non-null internalArray need to override these bounds.
     */
    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final <T> T[] toArray(T[] other) {
        // A null argument throws NullPointerException.
        if (other == null) {
            throw null;
        }
        int size = size();
        // Example with size 3: an array of length 1 is replaced, either by a range copy of the
        // backing array or by a new length-3 array of the same component type; an array of length
        // 5 is reused with slot 3 set to null, marking where the elements end.
        if (other.length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, getStartIndex(), getEndIndex(), (Class<? extends T[]>) other.getClass());
            }
            other = (T[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else if (other.length > size) {
            other[size] = null;
        }
        copyInto(other, 0);
        return other;
    }

    /**
     * Writes the elements from offset onward and returns the next free index; dst must have room,
     * or ArrayIndexOutOfBoundsException is thrown.
     */
    public int copyInto(Object[] dst, int offset) {
        for (Iterator<E> it = createIterator(); it.hasNext();) {
            dst[offset++] = it.next();
        }
        return offset;
    }

    @Override
    public abstract boolean contains(Object object);

    @Override
    public Iterator<E> iterator() {
        return createIterator();
    }

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(java.util.Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(java.util.Collection<?> oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(java.util.Collection<?> elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public ImmutableList<E> asImmutableList() {
        // An empty collection returns ImmutableList.empty(); otherwise the elements are first
        // copied into a new array by toArray.
        return isEmpty() ? ImmutableList.empty() : ImmutableList.fromArray(toArray());
    }

    @Override
    public void forEach(@RecentlyNonNull Consumer consumer) {
        // These overrides add nullness annotations and leave the behavior to AbstractCollection
        // and the Collection defaults.
        super.forEach(consumer);
    }

    @Override
    @RecentlyNonNull
    public Stream<E> parallelStream() {
        return super.parallelStream();
    }

    @Override
    public boolean removeIf(@RecentlyNonNull Predicate<? super E> predicate) {
        return super.removeIf(predicate);
    }

    @Override
    @RecentlyNonNull
    public Spliterator<E> spliterator() {
        return super.spliterator();
    }

    @Override
    @RecentlyNonNull
    public Stream<E> stream() {
        return super.stream();
    }

    /**
     * Holds a growable Object array and the count of used slots; a negative capacity is rejected
     * by checkNonNegative.
     */
    public static abstract class ArrayBuilder<E> extends ImmutableCollection.ArrayBuilderBase<E> {
        public boolean dirty;
        public Object[] array;
        public int size;

        public ArrayBuilder(int capacity) {
            CollectionUtils.checkNonNegative(capacity, "initialCapacity");
            this.array = new Object[capacity];
            this.size = 0;
        }
    }

    public abstract static class ArrayBuilderBase<E> {
        /**
         * Grows by half plus one, so 10 becomes 16; if 20 is needed instead, it jumps to twice the
         * highest power of two in 19, giving 32. A negative minCapacity means the needed size
         * overflowed int and raises AssertionError, and a result that overflows is capped at
         * Integer.MAX_VALUE.
         */
        public static int growCapacity(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity)
                newCapacity = Integer.highestOneBit((minCapacity - 1)) << 1;
            if (newCapacity < 0)
                newCapacity = Integer.MAX_VALUE;
            return newCapacity;
        }
    }
}
