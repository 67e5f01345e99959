package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DataBinderMapperImpl;

/**
 * Stand-in for AndroidX data binding's DataBindingUtil, in its package: sets an activity's content
 * and returns the layout's binding, which the app's DataBinderMapperImpl makes.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static ViewDataBinding setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return DataBinderMapperImpl.getDataBinder(root, layoutId);
    }
}
