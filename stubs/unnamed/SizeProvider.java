package unnamed;

import android.graphics.RectF;

/** Material's CornerSize under the renamed name: a size for the given bounds. */
public interface SizeProvider {
    float getSize(RectF bounds);
}
