/*
 * Maps a layout resource id to the binding class for that layout and builds the binding over the
 * given root view, with one check per known layout.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/** The app's data-binding mapper (generated in an Android build): a layout's binding for its root view. */
public final class DataBinderMapperImpl {

    private DataBinderMapperImpl() {
    }

    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(root);
        }
        if (layoutId == R.layout.fragment_splash_screen) {
            return new FragmentSplashScreenBinding(root);
        }
        if (layoutId == R.layout.activity_keymap) {
            return new ActivityKeymapBinding(root);
        }
        if (layoutId == R.layout.fragment_keymap_add_key) {
            return new FragmentKeymapAddKeyBinding(root);
        }
        if (layoutId == R.layout.activity_web_host_not_found_dialog) {
            return new ActivityWebHostNotFoundDialogBinding(root);
        }
        // Any other layout id ends here; the message names the layout by its resource entry name
        // rather than by its number.
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceEntryName(layoutId));
    }
}
