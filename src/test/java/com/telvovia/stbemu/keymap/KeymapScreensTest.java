/*
 * Runs KeymapActivity, the list of stored RcKeyEntity rows, and NewKeymapActivity, its editor,
 * against the app's database without a Host. Helpers build the editor from an intent, feed it a
 * key-up event tagged with a named input device, and pick an action by its spinner label. Saving
 * then either stores an entry and finishes, or shows a toast. Tests compare list rows and database
 * counts around an add, refused saves and a confirmed delete.
 */
package com.telvovia.stbemu.keymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.telvovia.comet.emu.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppContext;
import unnamed.DatabaseSession;
import unnamed.RcKeyEntity;

/** The key map screen and its editor, on the stored key map. */
@RunWith(RobolectricTestRunner.class)
public class KeymapScreensTest {

    /**
     * The same session the activities write through, so the counts read here reflect their saves
     * and deletes.
     */
    private final DatabaseSession database = AppContext.component.databaseSession;

    private static int rows(KeymapActivity screen) {
        // Counts the list's child views, one per shown row.
        return screen.binding.keyMapList.getChildCount();
    }

    private static NewKeymapActivity editor(Intent intent) {
        return Robolectric.buildActivity(NewKeymapActivity.class, intent).setup().get();
    }

    /**
     * Only a key-up is sent, and the device name becomes the remote of the entry.
     */
    private static void press(NewKeymapActivity editor, int keyCode, String remote) {
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        shadowOf(up).setDevice(ShadowInputDevice.makeInputDeviceNamed(remote));
        editor.dispatchKeyEvent(up);
    }

    private static void choose(NewKeymapActivity editor, String action) {
        Spinner actions = editor.binding.actionSpinner;
        for (int i = 0; i < actions.getCount(); i++) {
            if (actions.getItemAtPosition(i).toString().equals(action)) actions.setSelection(i);
        }
    }

    @Test
    public void listShowsTheStoredKeysFilteredByTheSwitchAndAddOpensTheEditor() {
        ActivityController<KeymapActivity> controller = Robolectric.buildActivity(KeymapActivity.class).setup();
        KeymapActivity screen = controller.get();
        // With the switch on, every stored entry is listed.
        assertEquals(database.loadAll(RcKeyEntity.class).size(), rows(screen));

        // Turning the switch off hides the default entries.
        screen.binding.enableSwitch.setChecked(false);
        assertEquals("the seeded keys are all defaults", 0, rows(screen));

        screen.binding.addButton.performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewKeymapActivity.class.getName(), add.getComponent().getClassName());
        NewKeymapActivity editor = editor(add);
        press(editor, KeyEvent.KEYCODE_F9, "Living room");
        choose(editor, "BTN_OK");
        editor.binding.saveButton.performClick();

        // Pausing and resuming reloads the list. The switch is still off, so only the new,
        // non-default F9 entry shows.
        controller.pause().resume();
        assertEquals("reloaded on resume", 1, rows(screen));
    }

    @Test
    public void editorRefusesAnUnchangedEntryAndASecondActionForTheSameKey() {
        int stored = database.loadAll(RcKeyEntity.class).size();

        // An empty intent with no key and no action chosen is refused with a toast, yet the editor
        // still finishes.
        NewKeymapActivity unchanged = editor(new Intent());
        unchanged.binding.saveButton.performClick();
        // Runs the main looper so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(unchanged.getString(R.string.keymap_entry_not_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(unchanged.isFinishing());

        // seeded for aml_keypad: F7 opens the settings; F8 may open them too, F7 may not do more
        NewKeymapActivity second = editor(new Intent());
        press(second, KeyEvent.KEYCODE_F8, "aml_keypad");
        choose(second, "APP_ACTION_OPEN_SETTINGS");
        second.binding.saveButton.performClick();
        // F8 is stored although F7 already has the same action.
        assertEquals(stored + 1, database.loadAll(RcKeyEntity.class).size());

        NewKeymapActivity duplicate = editor(new Intent());
        press(duplicate, KeyEvent.KEYCODE_F7, "aml_keypad");
        choose(duplicate, "APP_ACTION_APP_EXIT");
        // F7 on aml_keypad already has an entry, so a different action is refused and the count
        // stays the same.
        duplicate.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(duplicate.getString(R.string.keymap_entry_not_saved_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(stored + 1, database.loadAll(RcKeyEntity.class).size());
    }

    @Test
    public void storedEntryIsDeletedAfterConfirming() {
        List<RcKeyEntity> keys = database.loadAll(RcKeyEntity.class);
        RcKeyEntity first = keys.get(0);

        // The rc_key_id extra opens an existing entry, so the delete button acts on it.
        NewKeymapActivity editor = editor(new Intent().putExtra("rc_key_id", first.id));
        editor.binding.deleteButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is confirmed, the row is still stored.
        assertNotNull("asks first", database.load(RcKeyEntity.class, first.id));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(database.load(RcKeyEntity.class, first.id));
        assertEquals(keys.size() - 1, database.loadAll(RcKeyEntity.class).size());
        assertTrue(editor.isFinishing());
    }
}
