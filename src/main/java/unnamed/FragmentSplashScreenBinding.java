/*
 * Keeps the splash screen's text and progress bar in step with its view model. setViewModel
 * registers the model, marks both views dirty with 0 and binds at once. onFieldChange then records
 * which watched property changed, so executeBindings rewrites only that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/**
 * Binding of layout fragment_splash_screen to a SplashScreenViewModel: the message (property 10)
 * in the text, the loading flag (property 12) in the progress bar.
 */
public class FragmentSplashScreenBinding extends ViewDataBinding {

    public static final int MESSAGE = 10;
    public static final int LOADING = 12;

    public final TextView message;
    public final ProgressBar progress;
    public SplashScreenViewModel viewModel;
    /**
     * Id of the last changed property: 0 rewrites both views, MESSAGE only the text, LOADING only
     * the bar.
     */
    private int dirty;

    public FragmentSplashScreenBinding(View root) {
        super(null, root, 1);
        message = root.findViewById(R.id.splash_message);
        progress = root.findViewById(R.id.splash_progress);
    }

    public static FragmentSplashScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentSplashScreenBinding(inflater.inflate(R.layout.fragment_splash_screen, root, attachToRoot));
    }

    public void setViewModel(SplashScreenViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        // Reset to 0 so a new or null model rewrites both views.
        dirty = 0;
        executeBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Other properties are ignored and reported as no change.
        if (fieldId != 0 && fieldId != MESSAGE && fieldId != LOADING) {
            return false;
        }
        dirty = fieldId;
        return true;
    }

    /** Writes the changed property into its view, or both after a change of all (0). */
    @Override
    protected void executeBindings() {
        SplashScreenViewModel vm = viewModel;
        if (dirty != LOADING) {
            message.setText(vm == null ? null : vm.message);
        }
        if (dirty != MESSAGE) {
            // With no model or loading false, INVISIBLE hides the bar but keeps its space.
            progress.setVisibility(vm != null && vm.loading ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
