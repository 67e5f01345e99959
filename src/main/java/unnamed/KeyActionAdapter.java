package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telvovia.comet.emu.pro.R;

/** The actions NewKeymapActivity offers for a key, one a row of the given text layout. */
public class KeyActionAdapter extends ArrayAdapter<KeyActionItem> {

    public KeyActionAdapter(Context context, int layoutId) {
        super(context, layoutId);
        for (String action : context.getResources().getStringArray(R.array.keymap_actions)) {
            add(new KeyActionItem(action));
        }
    }
}
