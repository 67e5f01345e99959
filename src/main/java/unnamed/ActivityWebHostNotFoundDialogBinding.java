/*
 * Holds the host-not-found dialog's views and keeps the URL field in step with a PortalState.
 * setPortalState copies the URL once and then adds bindState to the state's observers. From then
 * on, a change to the state reapplies the field's visibility, enabled state and focus.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/**
 * The views of activity_web_host_not_found_dialog. The URL field shows the portal state's URL when
 * it is to be shown, and can be edited once the state allows it.
 */
public class ActivityWebHostNotFoundDialogBinding extends ViewDataBinding {

    public final TextView messageText;
    public final EditText urlInput;
    public final Button reloadButton;
    public final Button changeUrlButton;
    public final Button cancelButton;
    public PortalState portalState;

    public ActivityWebHostNotFoundDialogBinding(View root) {
        super(null, root, 1);
        messageText = root.findViewById(R.id.message_text);
        urlInput = root.findViewById(R.id.url_input);
        reloadButton = root.findViewById(R.id.reload_button);
        changeUrlButton = root.findViewById(R.id.change_url_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    /**
     * Copies the URL text only here, so bindState never rewrites it. A null portalState throws
     * NullPointerException on the first dereference. bindState also runs at once, so the field
     * matches the state before any change arrives.
     */
    public void setPortalState(PortalState portalState) {
        this.portalState = portalState;
        urlInput.setText(portalState.url);
        portalState.observers.add(this::bindState);
        bindState();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * GONE hides the field and takes no layout space when showUrl is false. Focus is requested
     * only when editing is allowed.
     */
    private void bindState() {
        urlInput.setVisibility(portalState.showUrl ? View.VISIBLE : View.GONE);
        urlInput.setEnabled(portalState.allowSetUrl);
        if (portalState.allowSetUrl) urlInput.requestFocus();
    }
}
