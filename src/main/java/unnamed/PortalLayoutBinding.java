/*
 * Binds the layout by hand: the constructor looks up the frame once and keeps it, and nothing else
 * is bound.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/** Binding of layout portal_layout: the frame that holds the portal's web fragment. */
public class PortalLayoutBinding extends ViewDataBinding {

    public final FrameLayout portalFrame;

    public PortalLayoutBinding(View root) {
        // Zero bindable fields are registered, so onFieldChange and executeBindings have nothing
        // to do.
        super(null, root, 0);
        portalFrame = root.findViewById(R.id.portal_frame);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
