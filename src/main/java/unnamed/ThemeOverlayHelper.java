package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.telvovia.comet.emu.pro.R;

public class ThemeOverlayHelper {
    public static final int[] themeAttrs = new int[]{16842752, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context createThemeOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context baseContext = context;
        TypedArray a = baseContext.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        boolean useOverlay = !(baseContext instanceof ContextThemeWrapper) || ((ContextThemeWrapper) baseContext).themeResId != themeOverlayId;
        if (themeOverlayId != 0) {
            if (useOverlay) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(baseContext, themeOverlayId);
                TypedArray a2 = baseContext.obtainStyledAttributes(attrs, themeAttrs);
                int androidThemeId = a2.getResourceId(0, 0);
                int themeId = a2.getResourceId(1, 0);
                a2.recycle();
                if (androidThemeId == 0) {
                    androidThemeId = themeId;
                }
                if (androidThemeId != 0) {
                    ctw.getTheme().applyStyle(androidThemeId, true);
                }
                return ctw;
            }
        }
        return baseContext;
    }
}
