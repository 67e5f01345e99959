/*
 * Edits one key mapping: a hardware key code, an action picked in a spinner and a long-press flag,
 * tied to the remote control the key came from. onCreate loads the entry named by the "rc_key_id"
 * extra or starts a blank one, and updateViews copies it into the widgets. Releasing a
 * non-navigation key picks the input device as the remote, creating a stored remote when none has
 * that name, and records the key code. Save, reset and delete act on keyEntry through
 * databaseSession, and save and delete call keymapRefresher.refresh before finishing.
 */
package com.telvovia.stbemu.keymap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;

import unnamed.PortalBrowser;
import unnamed.BaseDao;
import unnamed.AppContext;
import unnamed.AppDialogs;
import unnamed.Logger;
import unnamed.Checks;
import unnamed.DatabaseSession;
import unnamed.RcKeyEntity;
import unnamed.RemoteControlEntity;
import unnamed.KeyActionItem;
import unnamed.KeyActionAdapter;
import unnamed.FragmentKeymapAddKeyBinding;

public class NewKeymapActivity extends AppCompatActivity {
    public RemoteControlEntity remoteControl = null;
    public RcKeyEntity keyEntry = null;
    /**
     * Set by any spinner selection and by any key release. onSaveClick writes nothing while it is
     * false.
     */
    public boolean modified = false;
    public PortalBrowser keymapRefresher;
    public KeyActionAdapter keyActionAdapter;
    public FragmentKeymapAddKeyBinding binding;
    public int keyCode;
    public DatabaseSession databaseSession;

    public NewKeymapActivity() {
        // Runs at construction, before onCreate reads databaseSession. This class never assigns
        // databaseSession or keymapRefresher itself.
        AppContext.component.injectKeymap(this);
    }

    public void onSaveClick(View view) {
        // remoteControl is set only when an existing entry is loaded in onCreate or when
        // selectDevice runs after a key press. Without both a change and a remote, only a toast is
        // shown before the activity finishes.
        if (modified && remoteControl != null) {
            if (keyEntry == null) {
                keyEntry = new RcKeyEntity();
            }
            // The key comes from the keyCode field, which showKeyCode updates, not from keyEntry.
            // A fresh entry keeps key 0 until a key is released.
            keyEntry.key = keyCode;
            KeyActionItem item = (KeyActionItem) binding.actionSpinner.getSelectedItem();
            keyEntry.action = item.action;
            keyEntry.is_long_press = binding.longPressCheck.isChecked();
            keyEntry.remoteControlId = remoteControl.id;
            keyEntry.is_default = false;

            // An entry with an id is updated. A new one is inserted only if no entry has the same
            // remote, key code and long-press flag, the columns of the table's unique index.
            if (keyEntry.id != null) {
                databaseSession.update(keyEntry);
            } else {
                try {
                    // For example, if remote 3 already has key 23 with long press off, a second
                    // entry with those values shows the toast instead of being inserted.
                    if (((BaseDao) databaseSession).findUnique(RcKeyEntity.class,
                            DBRcKeyDao.Properties.RemoteControlId.eq(keyEntry.remoteControlId),
                            DBRcKeyDao.Properties.Is_long_press.eq(keyEntry.is_long_press),
                            DBRcKeyDao.Properties.Key.eq(keyEntry.key)) == null) {
                        databaseSession.insert(keyEntry);
                    } else {
                        AppDialogs.showToast(this, getString(R.string.keymap_entry_not_saved_already_exists));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Logger.log.error(e);
                }
            }
        } else {
            AppDialogs.showToast(this, getString(R.string.keymap_entry_not_saved));
        }
        // Reached on every path, including unsaved and failed saves.
        keymapRefresher.refresh();
        this.finish();
    }

    public void onResetClick(View view) {
        // A never-stored entry is reset to the same blank values onCreate uses, while a stored one
        // is reloaded from the database, dropping unsaved widget changes. updateViews then also
        // resets keyCode through showKeyCode.
        if (keyEntry.id == null) {
            keyEntry = new RcKeyEntity(null, 0, "", false, false, 0L);
        } else {
            keyEntry = databaseSession.load(RcKeyEntity.class, keyEntry.id);
        }
        updateViews();
    }

    public void onDeleteClick(View view) {
        // An entry without an id was never stored, so there is nothing to delete.
        if (keyEntry.id == null) {
            AppDialogs.showToast(this, getString(R.string.cannot_delete_keymap_not_found));
            finish();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.warning_title));
            alertDialog.setMessage(getString(R.string.delete_keymap_entry));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_ok),
                    this::onDeleteConfirmed);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                    (dialog, which) -> alertDialog.dismiss());
            alertDialog.show();
        }
    }

    public final void showKeyCode(int keyCode) {
        this.keyCode = keyCode;
        // Android returns a symbolic name for known codes and the bare number for unknown ones. A
        // known code such as KEYCODE_ENTER fails the parse and shows the name plus the formatted
        // code. An unknown code parses, so only its digits are shown and the code line is emptied.
        String keyCodeString = KeyEvent.keyCodeToString(keyCode);
        try {
            Integer.parseInt(keyCodeString);      // parse to check if it is a number
            binding.keyNameText.setText(keyCodeString);
            binding.keyCodeText.setText("");
        } catch (NumberFormatException e) {
            binding.keyNameText.setText(keyCodeString);
            binding.keyCodeText.setText(String.format(getString(R.string.pressed_key_code), keyCode));
        }
    }

    public final void selectDevice(String name, String descriptor) {
        this.binding.remoteNameText.setText(name);
        // Remotes are matched by name alone. The descriptor is stored only when the remote is
        // first created and is never compared.
        this.remoteControl = ((BaseDao) this.databaseSession).findUnique(RemoteControlEntity.class, DBRemoteControlDao.Properties.Name.eq(name));
        if (this.remoteControl == null) {
            this.remoteControl = new RemoteControlEntity();
            this.remoteControl.name = name;
            this.remoteControl.descriptor = descriptor;
            // The remote row is inserted right away, so it exists even if the key is never saved.
            this.databaseSession.insert(this.remoteControl);
        }
    }

    public final void updateViews() {
        showKeyCode(keyEntry.key);
        // Linear search for the entry's action. If no item matches, the spinner keeps its current
        // selection.
        for (int i = 0; i < keyActionAdapter.getCount(); ++i) {
            KeyActionItem item = (KeyActionItem) keyActionAdapter.getItem(i);
            if (item.action.equals(keyEntry.action)) {
                binding.actionSpinner.setSelection(i);
                break;
            }
        }
        binding.longPressCheck.setChecked(keyEntry.is_long_press);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Checks.run(this);

        setTitle(R.string.keymap_key_configuration);
        binding = (FragmentKeymapAddKeyBinding) DataBindingUtil.setContentView(this, R.layout.fragment_keymap_add_key);

        keyActionAdapter = new KeyActionAdapter(this, R.layout.keymap_action_item);
        binding.actionSpinner.setAdapter(keyActionAdapter);
        binding.actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, including one not made by the user, counts as a change.
                modified = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                modified = true;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("rc_key_id")) {
                long rcKeyId = bundle.getLong("rc_key_id");
                keyEntry = databaseSession.load(RcKeyEntity.class, rcKeyId);
                // Copying the stored key means saving without pressing a key keeps the entry's
                // original key code.
                keyCode = keyEntry.key;
                remoteControl = databaseSession.load(RemoteControlEntity.class, keyEntry.remoteControlId);
            } else {
                // A new entry has no remote yet, so it cannot be saved until a key press picks a
                // device.
                keyEntry = new RcKeyEntity(null, 0, "", false, false, 0L);
            }
        }
        if (remoteControl != null && remoteControl.id != null) {
            // selectDevice finds the loaded remote again by its name and shows that name in the
            // text view.
            selectDevice(remoteControl.name, remoteControl.descriptor);
        }

        updateViews();

        binding.cancelButton.setOnClickListener(v -> finish());
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.resetButton.setOnClickListener(this::onResetClick);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        modified = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Navigation keys return false, leaving them to default handling so focus can move
                // between the buttons. They still set modified.
                break;      // navigation keys are not added
            default:
                String message = "Key pressed: " + keyCode + ", event: " + event;
                InputDevice device = event.getDevice();
                if (device != null) {
                    selectDevice(device.getName(), device.getDescriptor());
                } else {
                    // Keys from no input device are all filed under this one placeholder remote
                    // name.
                    selectDevice("- unknown device -", "");
                }
                showKeyCode(keyCode);
                // Returning true consumes the release so it gets no further handling.
                return true;
        }
        return false;
    }

    public void onDeleteConfirmed(DialogInterface dialog, int which) {
        // keyEntry.id is non-null here, because onDeleteClick shows the dialog only in that case.
        databaseSession.delete(RcKeyEntity.class, keyEntry.id);
        keymapRefresher.refresh();
        finish();
    }
}
