/*
 * Wraps a context in the theme overlay named by the view's materialThemeOverlay attribute. It then
 * reapplies the view's own theme on top, so a theme set explicitly on the view still wins over the
 * overlay. The original context comes back unchanged when no overlay is set, or when it is already
 * a ContextThemeWrapper built for that same overlay.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.telvovia.comet.emu.pro.R;

public class ThemeOverlayHelper {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context createThemeOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context baseContext = context;
        TypedArray overlayAttributes = baseContext.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // A resource id of 0 means the attribute is absent, and that case falls through to return
        // the context unchanged.
        int themeOverlayId = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        // Skips re-wrapping a wrapper that already carries this overlay, so overlays are not
        // stacked twice on the same context.
        boolean useOverlay = !(baseContext instanceof ContextThemeWrapper) || ((ContextThemeWrapper) baseContext).themeResId != themeOverlayId;
        if (themeOverlayId != 0) {
            if (useOverlay) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(baseContext, themeOverlayId);
                // The view's theme is read from the base context and its attributes, not from the
                // overlay wrapper, so the overlay cannot change which theme is found.
                TypedArray themeAttributes = baseContext.obtainStyledAttributes(attrs, themeAttrs);
                int androidThemeId = themeAttributes.getResourceId(0, 0);
                int themeId = themeAttributes.getResourceId(1, 0);
                themeAttributes.recycle();
                // android:theme takes priority; the app-namespace theme is only a fallback when
                // android:theme is unset.
                if (androidThemeId == 0) {
                    androidThemeId = themeId;
                }
                if (androidThemeId != 0) {
                    // Passing force=true lets values from the view's theme replace the overlay's
                    // values for the same attributes.
                    themedContext.getTheme().applyStyle(androidThemeId, true);
                }
                return themedContext;
            }
        }
        return baseContext;
    }
}
