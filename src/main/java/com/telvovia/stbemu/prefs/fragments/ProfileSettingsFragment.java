package com.telvovia.stbemu.prefs.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.AppSettings;

/** A profile's page: its stored values that the app reads, each saved to that profile. */
public class ProfileSettingsFragment extends PreferenceFragment {

    /** The argument naming the profile. */
    public static final String PROFILE_ID = "profile_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(AppSettings.PROFILE_PREFERENCES + getArguments().getLong(PROFILE_ID));
        addPreferencesFromResource(R.xml.profile_settings_fragment);
    }
}
