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
	public final Float get(final int n) {
		this.checkIndex(n);
		return this.values[n];
	}

	/**
	 * Uses the given array as is, without copying; size must not exceed values.length.
	 */
	public FloatArrayList(final float[] values, final int size) {
		this.values = values;
		this.size = size;
	}

	@Override
	public final void add(final int n, final Float o) {
		this.addFloat(n, (float)o);
	}

	@Override
	public final boolean addAll(final Collection collection) {
		this.ensureMutable();
		if (collection == null) {
			// throw null raises a NullPointerException.
			throw null;
		}
		// Only another FloatArrayList gets the bulk array copy; other collections go through the
		// generic boxed path.
		if (!(collection instanceof FloatArrayList)) {
			return super.addAll(collection);
		}
		final FloatArrayList list = (FloatArrayList)collection;
		final int size = list.size;
		if (size == 0) {
			return false;
		}
		// Headroom left before int overflow; a combined size above Integer.MAX_VALUE is reported
		// as OutOfMemoryError.
		final int n = Integer.MAX_VALUE - this.size;
		final int size2 = list.size;
		if (n < size2) {
			throw new OutOfMemoryError();
		}
		final int size3 = this.size + size2;
		// Grows to exactly the needed length, with no spare slots, unlike addFloat.
		if (size3 > this.values.length) {
			this.values = Arrays.copyOf(this.values, size3);
		}
		System.arraycopy(list.values, 0, this.values, this.size, list.size);
		this.size = size3;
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
		final float[] values = list.values;
		for (int i = 0; i < this.size; ++i) {
			// Bit patterns, as hashCode uses: 0.0f and -0.0f differ and NaN equals NaN.
			if (Float.floatToIntBits(this.values[i]) != Float.floatToIntBits(values[i])) {
				return false;
			}
		}
		return true;
	}

	public final FloatArrayList mutableCopyWithCapacity(final int n) {
		// A capacity below the live size would drop elements.
		if (n < this.size) {
			throw new IllegalArgumentException();
		}
		return new FloatArrayList(Arrays.copyOf(this.values, n), this.size);
	}

	@Override
	public final int hashCode() {
		int n = 1;
		for (int i = 0; i < this.size; ++i) {
			// Same multiply-by-31 scheme as List.hashCode, using each float's bit pattern.
			n = n * 31 + Float.floatToIntBits(this.values[i]);
		}
		return n;
	}

	public final void addFloat(final float n) {
		this.addFloat(this.size, n);
	}

	public final void addFloat(int size, final float n) {
		this.ensureMutable();
		if (size < 0) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(size));
		}
		final int size2 = this.size;
		if (size > size2) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(size));
		}
		final float[] values = this.values;
		// A free slot exists, so the tail shifts right by one in place.
		if (size2 < values.length) {
			System.arraycopy(values, size, values, size + 1, size2 - size);
		}
		else {
			// The array is full, so it grows by half plus one, e.g. 10 to 16, or 0 to 1. Head and
			// tail are copied around a gap at the insertion index.
			final float[] values2 = new float[size2 * 3 / 2 + 1];
			System.arraycopy(values, 0, values2, 0, size);
			System.arraycopy(this.values, size, values2, size + 1, this.size - size);
			this.values = values2;
		}
		this.values[size] = n;
		++this.size;
		++this.modCount;
	}

	public final float getFloat(final int n) {
		this.checkIndex(n);
		return this.values[n];
	}

	public final float setFloat(final int n, final float value) {
		return this.set(n, value);
	}

	public final void checkIndex(final int n) {
		if (n < 0 || n >= this.size) {
			throw new IndexOutOfBoundsException(this.outOfBoundsMessage(n));
		}
	}

	public final String outOfBoundsMessage(final int i) {
		return "Index:" + i + ", Size:" + this.size;
	}

	@Override
	public final Float remove(final int n) {
		this.ensureMutable();
		this.checkIndex(n);
		final float[] values = this.values;
		final float n2 = values[n];
		// Shifts the tail left over the removed slot. The old last slot keeps its value but lies
		// beyond size.
		System.arraycopy(values, n + 1, values, n, this.size - n - 1);
		--this.size;
		++this.modCount;
		return n2;
	}

	@Override
	public final boolean remove(final Object o) {
		this.ensureMutable();
		for (int i = 0; i < this.size; ++i) {
			// Only the first match is removed; a null argument throws once the list is non-empty.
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
	public final Float set(final int n, final Float o) {
		// The cast runs before the mutability check, so a non-Float argument throws
		// ClassCastException even on an immutable list. modCount is untouched because replacing a
		// value is not structural.
		final float n2 = (float)o;
		this.ensureMutable();
		this.checkIndex(n);
		final float[] values = this.values;
		final float n3 = values[n];
		values[n] = n2;
		return n3;
	}

	@Override
	public final int size() {
		return this.size;
	}
}
