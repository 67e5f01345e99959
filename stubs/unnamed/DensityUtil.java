package unnamed;

import android.content.res.Resources;

/** Stands in for a density helper: density-independent pixels to the screen's pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
