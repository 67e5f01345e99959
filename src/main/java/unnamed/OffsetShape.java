/*
 * Shifts another corner size by a fixed amount, clamping the result at zero, and collapses nested
 * offsets into one at construction.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * Adds a fixed offset to another CornerSize's size.
 */
public final class OffsetShape implements CornerSize
{
	public final CornerSize delegate;
	public final float offset;

	/**
	 * Example: offset 2 around an offset of 3 around X becomes offset 5 around X, so it equals a
	 * directly built offset of 5 around X.
	 */
	public OffsetShape(float offset, CornerSize delegate) {
		// Flatten nested offsets into a single one
		while (delegate instanceof OffsetShape) {
			offset += ((OffsetShape)delegate).offset;
			delegate = ((OffsetShape)delegate).delegate;
		}
		this.delegate = delegate;
		this.offset = offset;
	}

	@Override
	public float getCornerSize(final RectF rectF) {
		// Clamped at zero: a delegate size of 4 with offset -6 gives 0, not -2.
		return Math.max(0.0f, this.delegate.getCornerSize(rectF) + this.offset);
	}

	@Override
	public boolean equals(final Object o) {
		return this == o || (o instanceof OffsetShape && this.delegate.equals(((OffsetShape)o).delegate) && this.offset == ((OffsetShape)o).offset);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { this.delegate, this.offset });
	}
}
