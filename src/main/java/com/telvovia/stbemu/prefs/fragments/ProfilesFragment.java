/*
 * Lists profiles and adds new ones. onCreateView inflates the list layout, wires the add button
 * and attaches a new profile list adapter. addProfile creates an active profile through the
 * hosting AppSettings activity, stores it, reloads the adapter and opens the new profile's
 * settings. Preference changes that reach the listener are reported for backup.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.AppSettings;

import unnamed.AppContext;
import unnamed.ConfigSource;
import unnamed.AppDialogs;
import unnamed.Logger;
import unnamed.ProfileListAdapter;

public class ProfilesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.component.injectProfiles(this);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profiles_list_layout, container, false);

        Button button = view.findViewById(R.id.btn_add_profile);
        button.setOnClickListener((v) -> this.addProfile());

        ProfileListAdapter adapter = new ProfileListAdapter(getActivity(), R.layout.stb_list_item);
        ListView listView = view.findViewById(R.id.stb_profile_list);
        listView.setAdapter(adapter);
        // Lets focusable controls inside rows take focus, not only the rows themselves.
        listView.setItemsCanFocus(true);
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AppDialogs.notifyBackupDataChanged(this.getActivity());
    }

    public final void addProfile() {
        AppSettings activity = (AppSettings) this.getActivity();
        if (activity == null) {
            // Throwing null raises a NullPointerException when the fragment has no activity.
            throw null;
        }
        try {
            ConfigSource profile = activity.profiles.createProfile(null);
            profile.setActive(true);
            activity.databaseSession.insert(profile);
            ((ProfileListAdapter) ((ListView) activity.findViewById(R.id.stb_profile_list)).getAdapter()).reload();
            AppSettings.openProfileSettings(activity, profile.getId());
        } catch (Exception e) {
            // Any failure to create, store or open the profile is only logged, and the user sees
            // nothing.
            Logger.log.error(e);
        }
    }
}
