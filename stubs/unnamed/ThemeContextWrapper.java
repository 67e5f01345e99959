package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** Stands in for AppCompat's ContextThemeWrapper: the framework's, with its theme's id as themeResId. */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
