/*
 * Binds layout top_bar by hand: the container view is found once, and no fields are observed, so
 * there is never anything to rebind.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/** Binding of layout top_bar: the container of the screen buttons. */
public class TopBarBinding extends ViewDataBinding {

    public final LinearLayout container;

    public TopBarBinding(View root) {
        // There is no binding component and no local fields to observe.
        super(null, root, 0);
        container = root.findViewById(R.id.container);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
