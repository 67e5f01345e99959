/*
 * Holds the keymap screen's three views, each looked up by id once from an already inflated root.
 * It has no bound variables, so it ignores every field change and executes no bindings.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.keymap.KeyMapListView;

/** Binding of layout activity_keymap: the default-keys switch, the Add button and the list. */
public class ActivityKeymapBinding extends ViewDataBinding {

    public final CompoundButton enableSwitch;
    public final Button addButton;
    public final KeyMapListView keyMapList;

    public ActivityKeymapBinding(View root) {
        // The base class is given no binding component and zero observable fields.
        super(null, root, 0);
        // A view id that is absent under root leaves its field null.
        enableSwitch = root.findViewById(R.id.enable_switch);
        addButton = root.findViewById(R.id.add_button);
        keyMapList = root.findViewById(R.id.key_map_list);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
