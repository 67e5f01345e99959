/*
 * Lists stored key mappings and opens the screen for adding one. The enable switch and onResume
 * both call loadKeys with the switch state. The list is therefore rebuilt when the switch is
 * toggled, and again when the activity returns to the front, for example after NewKeymapActivity
 * finishes. loadKeys reads every remote from the adapter's data source and replaces the adapter's
 * items in place.
 */
package com.telvovia.stbemu.keymap;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.telvovia.comet.emu.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import unnamed.ElementStream;
import unnamed.Checks;
import unnamed.ActivityKeymapBinding;
import unnamed.RcKeyEntity;
import unnamed.KeyMapItem;
import unnamed.KeyMapAdapter;
import unnamed.RemoteControlEntity;
import unnamed.MappingIterator;
import unnamed.FlatMappingIterator;

public class KeymapActivity extends AppCompatActivity {
    public ActivityKeymapBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityKeymapBinding) DataBindingUtil.setContentView(this, R.layout.activity_keymap);
        setTitle(R.string.keymap_activity_title);
        Checks.run(this);

        binding.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.loadKeys(isChecked));
        binding.addButton.setOnClickListener((v) -> {
            Intent intent = new Intent(this, NewKeymapActivity.class);
            this.startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up entries saved or deleted while another activity was on top.
        this.loadKeys(binding.enableSwitch.isChecked());
    }

    /**
     * Rebuilds the list from every stored remote. Each remote's keys are filtered by withDefaults,
     * then all of them are flattened into one sequence and converted to KeyMapItem.
     */
    public final void loadKeys(boolean withDefaults) {
        KeyMapAdapter adapter = binding.keyMapList.getAdapter();
        List list = adapter.dataSource.loadAll(RemoteControlEntity.class);
        // Clearing and refilling happen under a lock on the list, so a reader that also locks it
        // sees either the old contents or the new ones, never a half-built list.
        synchronized (adapter.items) {
            adapter.items.clear();
            List items = adapter.items;
            ElementStream stream = ElementStream.of(list);
            Function<RemoteControlEntity, List> toKeys = remote -> adapter.filterKeys(withDefaults, remote);
            MappingIterator keyLists = new MappingIterator<>(stream.iterator, toKeys);
            Function<List, ElementStream> toStream = ElementStream::of;
            FlatMappingIterator allKeys = new FlatMappingIterator(keyLists, toStream);
            Function<RcKeyEntity, KeyMapItem> toItem = KeyMapAdapter::toKeyMapItem;
            MappingIterator itemIterator = new MappingIterator<>(allKeys, toItem);
            // The lazy iterator chain is drained into a separate list first, so the shared items
            // list gets a single addAll.
            ArrayList result = new ArrayList<>();
            while (itemIterator.hasNext()) {
                result.add(itemIterator.next());
            }
            items.addAll(result);
        }
        // notify the adapter's observers that the data set changed
        adapter.mObservable.notifyChanged();
    }
}
