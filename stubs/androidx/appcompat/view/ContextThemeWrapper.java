package androidx.appcompat.view;

import android.content.Context;

/**
 * Stand-in for AppCompat's ContextThemeWrapper, in its package: the framework's, with its theme's
 * id as themeResId.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
