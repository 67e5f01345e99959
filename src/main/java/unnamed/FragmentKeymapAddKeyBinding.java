package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/** Binding of layout fragment_keymap_add_key: the pressed key, its remote, the action and buttons. */
public class FragmentKeymapAddKeyBinding extends ViewDataBinding {

    public final TextView remoteNameText;
    public final TextView keyNameText;
    public final TextView keyCodeText;
    public final Spinner actionSpinner;
    public final CheckBox longPressCheck;
    public final Button saveButton;
    public final Button resetButton;
    public final Button deleteButton;
    public final Button cancelButton;

    public FragmentKeymapAddKeyBinding(View root) {
        super(null, root, 0);
        remoteNameText = root.findViewById(R.id.remote_name_text);
        keyNameText = root.findViewById(R.id.key_name_text);
        keyCodeText = root.findViewById(R.id.key_code_text);
        actionSpinner = root.findViewById(R.id.action_spinner);
        longPressCheck = root.findViewById(R.id.long_press_check);
        saveButton = root.findViewById(R.id.save_button);
        resetButton = root.findViewById(R.id.reset_button);
        deleteButton = root.findViewById(R.id.delete_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
