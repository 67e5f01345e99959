package unnamed;

import com.google.protobuf.Internal;
import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Stand-in for protobuf-lite's IntArrayList (package-private there): ints in an array whose first
 * size slots are live. EMPTY_LIST is frozen; a message copies it before its first add.
 */
public class IntArrayList extends AbstractProtobufList<Integer> implements Internal.IntList, RandomAccess {

    public static final IntArrayList EMPTY_LIST = new IntArrayList();

    static {
        EMPTY_LIST.makeImmutable();
    }

    public int[] values = new int[10];
    public int size;

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Integer get(int index) {
        return getInt(index);
    }

    @Override
    public final int getInt(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        return this.values[index];
    }

    @Override
    public final int setInt(int index, int value) {
        ensureMutable();
        int old = getInt(index);
        this.values[index] = value;
        return old;
    }

    @Override
    public final void add(int index, Integer value) {
        addInt(index, value);
    }

    @Override
    public final void addInt(int value) {
        addInt(this.size, value);
    }

    public final void addInt(int index, int value) {
        ensureMutable();
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size * 3 / 2 + 1);
        }
        System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
        this.values[index] = value;
        this.size++;
        this.modCount++;
    }

    @Override
    public IntArrayList mutableCopyWithCapacity(int capacity) {
        IntArrayList copy = new IntArrayList();
        // Protobuf's IntArrayList throws IllegalArgumentException when capacity is below size;
        // this stub instead keeps every element by taking the larger of the two.
        copy.values = Arrays.copyOf(this.values, Math.max(capacity, this.size));
        copy.size = this.size;
        return copy;
    }
}
