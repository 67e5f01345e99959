/*
 * Stores protobuf float fields as a primitive array plus a live size, instead of one boxed Float
 * per element. Reads pass through checkIndex, and every mutator calls ensureMutable. Structural
 * changes bump modCount, and the add and remove paths keep values[0..size) packed by shifting with
 * System.arraycopy. add(int, Float) forwards to addFloat and setFloat goes through set, while
 * equals and hashCode both work on raw bit patterns so they agree.
 */
package unnamed;

import com.google.protobuf.Internal;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Array-backed float list where only the first size slots are live. EMPTY_LIST is immutable, so
 * every mutator on it fails in ensureMutable.
 */
public final class FloatArrayList extends AbstractProtobufList<Float> implements Internal.FloatList, RandomAccess
{
	public static final FloatArrayList EMPTY_LIST;
	/**
	 * Backing array; slots from size up to its length are spare capacity and may still hold stale
	 * values after removals.
	 */
	public float[] values;
	public int size;

	static {
		(EMPTY_LIST = new FloatArrayList()).isMutable = false;
	}

	public FloatArrayList() {
		super();
		this.values = new float[10];
		this.size = 0;
	}

	@Override
	public final Float get(final int index) {
		this.checkIndex(index);
		return this.values[index];
	}

	/**
	 * Uses the given array itself as storage, so later writes to that array show through this
	 * list; size is taken as given.
	 */
	public FloatArrayList(final float[] values, final int size) {
		this.values = values;
		this.size = size;
	}

	@Override
	public final void add(final int index, final Float element) {
		this.addFloat(index, (float)element);
	}

	@Override
	public final boolean addAll(final Collection collection) {
		this.ensureMutable();
		if (collection == null) {
			throw null;
		}
		if (!(collection instanceof FloatArrayList)) {
			return super.addAll(collection);
		}
		final FloatArrayList list = (FloatArrayList)collection;
		final int otherSize = list.size;
		if (otherSize == 0) {
			return false;
		}
		// Computed as headroom rather than size + otherSize so the check itself cannot overflow:
		// with size Integer.MAX_VALUE - 1 and 2 incoming elements, headroom is 1 < 2 and it
		// throws.
		final int headroom = Integer.MAX_VALUE - this.size;
		if (headroom < otherSize) {
			throw new OutOfMemoryError();
		}
		final int newSize = this.size + otherSize;
		// Grows to exactly the needed length, with no spare slots, unlike addFloat.
		if (newSize > this.values.length) {
			this.values = Arrays.copyOf(this.values, newSize);
		}
		System.arraycopy(list.values, 0, this.values, this.size, list.size);
		this.size = newSize;
		++this.modCount;
		return true;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FloatArrayList)) {
			return super.equals(o);
		}
		final FloatArrayList list = (FloatArrayList)o;
		if (this.size != list.size) {
			return false;
		}
		final float[] otherValues = list.values;
		for (int i = 0; i < this.size; ++i) {
			// Bit patterns, as hashCode uses: 0.0f and -0.0f differ and NaN equals NaN.
			if (Float.floatToIntBits(this.values[i]) != Float.floatToIntBits(otherValues[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies into a fresh array of exactly capacity slots padded with 0.0f; a capacity below size
	 * throws, e.g. size 5 with capacity 4.
	 */
	public final FloatArrayList mutableCopyWithCapacity(final int capacity) {
		if (capacity < this.size) {
			throw new IllegalArgumentException();
		}
		return new FloatArrayList(Arrays.copyOf(this.values, capacity), this.size);
	}

	@Override
	public final int hashCode() {
		// Same 31-multiplier fold as List.hashCode, but over floatToIntBits, so lists that are
		// equal under equals hash alike.
		int hashCode = 1;
		for (int i = 0; i < this.size; ++i) {
			hashCode = hashCode * 31 + Float.floatToIntBits(this.values[i]);
		}
		return hashCode;
	}

	public final void addFloat(final float element) {
		this.addFloat(this.size, element);
	}

	public final void addFloat(int index, final float element) {
		this.ensureMutable();
		if (index < 0) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
		}
		final int size = this.size;
		if (index > size) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
		}
		final float[] values = this.values;
		if (size < values.length) {
			System.arraycopy(values, index, values, index + 1, size - index);
		}
		else {
			// When full, the array grows by about half plus one: length 10 becomes 16, and an
			// empty array from the two-argument constructor becomes 1, leaving room for the new
			// element.
			final float[] newValues = new float[size * 3 / 2 + 1];
			System.arraycopy(values, 0, newValues, 0, index);
			System.arraycopy(this.values, index, newValues, index + 1, this.size - index);
			this.values = newValues;
		}
		this.values[index] = element;
		++this.size;
		++this.modCount;
	}

	public final float getFloat(final int index) {
		this.checkIndex(index);
		return this.values[index];
	}

	public final float setFloat(final int index, final float value) {
		return this.set(index, value);
	}

	public final void checkIndex(final int index) {
		if (index < 0 || index >= this.size) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
		}
	}

	public final String outOfBoundsMessage(final int index) {
		return "Index:" + index + ", Size:" + this.size;
	}

	@Override
	public final Float remove(final int index) {
		this.ensureMutable();
		this.checkIndex(index);
		final float[] values = this.values;
		final float removed = values[index];
		// Shifts the tail left over the removed slot; the old last slot keeps its value but now
		// lies beyond size.
		System.arraycopy(values, index + 1, values, index, this.size - index - 1);
		--this.size;
		++this.modCount;
		return removed;
	}

	@Override
	public final boolean remove(final Object o) {
		this.ensureMutable();
		for (int i = 0; i < this.size; ++i) {
			// Removes only the first match; with a Float argument the test is Float.equals, so NaN
			// matches NaN but 0.0f does not match -0.0f.
			if (o.equals(this.values[i])) {
				final float[] values = this.values;
				System.arraycopy(values, i + 1, values, i, this.size - i - 1);
				--this.size;
				++this.modCount;
				return true;
			}
		}
		return false;
	}

	@Override
	public final Float set(final int index, final Float element) {
		final float value = (float)element;
		this.ensureMutable();
		this.checkIndex(index);
		final float[] values = this.values;
		final float previous = values[index];
		values[index] = value;
		return previous;
	}

	@Override
	public final int size() {
		return this.size;
	}
}
