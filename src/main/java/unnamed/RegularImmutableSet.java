/*
 * Hash set stored in two arrays: elements keeps the order used for iteration and copying, while
 * table is an open-addressing index that contains searches with mask. The hash code is computed
 * before construction and returned as is. EMPTY has a null table, size 0 and hash 0.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet<E>
        extends ImmutableSet<E>
{
    public static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<>(new Object[0], 0, null, 0, 0);

    public final transient Object[] elements;

    public final transient Object[] table;

    public final transient int mask;

    public final transient int hashCode;

    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hashCode = hashCode;
        this.size = size;
    }

    @Override
    public boolean contains(Object target) {
        // A null target, or a null table as in EMPTY, reports false without hashing.
        Object[] table = this.table;
        if (target == null || table == null)
            return false;
        int i = mask;
        // open addressing: probe successive slots until a match or an empty slot
        for (int index = CollectionUtils.mixedHash(target);; index++) {
            index &= i;
            Object candidate = table[index];
            if (candidate == null)
                return false;
            if (candidate.equals(target))
                return true;
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int copyInto(Object[] dst, int offset) {
        // Copies only the first size slots, so elements may be longer than size.
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public int getEndIndex() {
        return this.size;
    }

    @Override
    public ReadOnlyListIterator<E> createIterator() {
        // A non-empty set iterates over a list built by asImmutableList, which copies the elements
        // into a new array through toArray on every call.
        return asImmutableList().listIterator();
    }

    @Override
    public Iterator<E> iterator() {
        return createIterator();
    }

    @Override
    public ImmutableList<E> asList() {
        return ImmutableList.fromArrayWithSize(this.elements, this.size);
    }

    @Override
    public boolean isHashCodeFast() {
        return true;
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }
}
