package com.telvovia.stbemu.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;

import java.util.List;

import unnamed.AppContext;
import unnamed.ConfigProvider;
import unnamed.DatabaseSession;
import unnamed.DeviceConfig;
import unnamed.EntityPreferences;
import unnamed.UpdateListAdapter;

/**
 * The settings screen that the settings key opens (behind the password, if set): the list of its
 * pages (common settings, profiles, the key map screen, the app updates, About); a page shows in the list's place,
 * a profile's page in a screen of its own.
 */
public class AppSettings extends PreferenceActivity {

    /** The values of a profile's page: this prefix and the profile's id. */
    public static final String PROFILE_PREFERENCES = "profile_";

    public ConfigProvider profiles;
    public DatabaseSession databaseSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        profiles = AppContext.component.configProvider;
        databaseSession = AppContext.component.databaseSession;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    /** The app updates entry lists the stored updates. */
    @Override
    public void onHeaderClick(Header header, int position) {
        if (header.id == R.id.settings_updates) showUpdates();
        else super.onHeaderClick(header, position);
    }

    /** The stored updates in a list; its neutral button shows or hides the ignored ones. */
    public void showUpdates() {
        UpdateListAdapter adapter = new UpdateListAdapter(this, R.layout.update_list_item);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_updates).setAdapter(adapter, null)
                .setNeutralButton(R.string.app_update_show_ignored, null).show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> adapter.reload(!adapter.showIgnored));
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return fragmentName.startsWith(ProfileSettingsFragment.class.getPackage().getName());
    }

    /** The pages keep their values in the database: a profile's page in that profile, the others in the settings row. */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (name.startsWith(PROFILE_PREFERENCES)) {
            Long id = Long.valueOf(name.substring(PROFILE_PREFERENCES.length()));
            return new EntityPreferences(databaseSession.load(DeviceConfig.class, id), databaseSession);
        }
        if (name.equals(PreferenceManager.getDefaultSharedPreferencesName(this))) {
            return new EntityPreferences(profiles.getConfig(), databaseSession);
        }
        return super.getSharedPreferences(name, mode);
    }

    /** Leaving the list of pages returns to the main screen, which loads the active profile's portal again. */
    @Override
    public void onBackPressed() {
        if (hasHeaders()) {
            startActivity(new Intent(this, MainActivity.class).putExtra("action", "init"));
        }
        super.onBackPressed();
    }

    /** Opens the page of the stored profile with this id, in a screen of its own. */
    public static void openProfileSettings(Activity activity, Long profileId) {
        Bundle args = new Bundle();
        args.putLong(ProfileSettingsFragment.PROFILE_ID, profileId);
        activity.startActivity(((PreferenceActivity) activity).onBuildStartFragmentIntent(
                ProfileSettingsFragment.class.getName(), args, R.string.settings_profile, 0));
    }
}
