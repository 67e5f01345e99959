package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/**
 * Stands in for AndroidX data binding's DataBindingUtil under its minified name: e(activity,
 * layout) is setContentView, which sets the layout and returns its binding.
 */
public final class k9 {

    private k9() {
    }

    public static ViewDataBinding e(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (layoutId == R.layout.activity_web_host_not_found_dialog) {
            return new ActivityWebHostNotFoundDialogBinding(root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
