package com.telvovia.stbemu.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.telvovia.comet.emu.pro.R;

import unnamed.UpdateListAdapter;

/** The settings screen that the menu and the settings key open (behind the password, if set). */
public class AppSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry that lists the stored updates.
        Button updates = new Button(this);
        updates.setText(R.string.app_updates);
        updates.setOnClickListener(v -> showUpdates());
        setContentView(updates);
    }

    /** The stored updates in a list; its neutral button shows or hides the ignored ones. */
    public void showUpdates() {
        UpdateListAdapter adapter = new UpdateListAdapter(this, R.layout.update_list_item);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_updates).setAdapter(adapter, null)
                .setNeutralButton(R.string.app_update_show_ignored, null).show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> adapter.reload(!adapter.showIgnored));
    }
}
