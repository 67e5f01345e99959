/*
 * Lists key mappings as clickable text rows: getItemCount and onBindViewHolder read items by
 * position, and a row's click starts NewKeymapActivity with that row's id as the rc_key_id extra.
 * filterKeys and toKeyMapItem turn one remote's stored keys into such rows.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.keymap.NewKeymapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the key map screen (KeyMapListView): the stored key mappings that KeymapActivity
 * puts in items. A row opens its mapping in NewKeymapActivity.
 */
public class KeyMapAdapter extends RecyclerView.Adapter<KeyMapAdapter.Holder> {

    /**
     * Read from the application component when the adapter is built, so that component must be set
     * by then.
     */
    public final DatabaseSession dataSource = AppContext.component.databaseSession;
    public final List<KeyMapItem> items = new ArrayList<>();

    /** The key mappings of the remote; the default ones too only when withDefaults. */
    public List<RcKeyEntity> filterKeys(boolean withDefaults, RemoteControlEntity remote) {
        // Loads every stored key whose remote control id equals remote.id, through the session
        // cast to BaseDao.
        List<RcKeyEntity> keys = ((BaseDao) dataSource).loadWhere(RcKeyEntity.class,
                DBRcKeyDao.Properties.RemoteControlId.eq(remote.id));
        // A null is_default counts as not default, so such keys are kept.
        if (!withDefaults) keys.removeIf(key -> Boolean.TRUE.equals(key.is_default));
        return keys;
    }

    public static KeyMapItem toKeyMapItem(RcKeyEntity key) {
        // Key code 23 with action BTN_OK and is_long_press true reads "KEYCODE_DPAD_CENTER →
        // BTN_OK (long press)"; a null is_long_press adds nothing.
        return new KeyMapItem(key.id, KeyEvent.keyCodeToString(key.key) + " → " + key.action
                + (Boolean.TRUE.equals(key.is_long_press) ? " (long press)" : ""));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setFocusable(true);
        row.setPadding(16, 16, 16, 16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KeyMapItem item = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.title);
        // Set on each bind because holders are reused across positions; the captured item makes
        // the click open the mapping this row shows.
        row.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), NewKeymapActivity.class).putExtra("rc_key_id", item.id)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView row) {
            super(row);
        }
    }
}
