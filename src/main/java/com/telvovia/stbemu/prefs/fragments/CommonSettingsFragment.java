/*
 * Shows the common settings screen and reacts to changes. onCreate loads the preference XML,
 * initializes the database session, adjusts two preferences on versions older than Android N and
 * sets the keyboard preferences' enabled state. While resumed, the fragment listens to shared
 * preferences. Remote-control keys restart the remote control service, a keyboard type change
 * refreshes the keyboard preferences and a language change reinitializes the app. Every change is
 * also reported for backup.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.telvovia.comet.emu.pro.R;

import unnamed.ConfigProvider;
import unnamed.AppContext;
import unnamed.AppDialogs;
import unnamed.DatabaseSession;
import unnamed.RemoteControlService;

/**
 * Common settings.
 */
public class CommonSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ConfigProvider settingsProvider;
    public DatabaseSession databaseSession;
    public RemoteControlService remoteControlService;

    /**
     * Injection in the constructor makes settingsProvider, databaseSession and remoteControlService
     * available before onCreate.
     */
    public CommonSettingsFragment() {
        AppContext.component.injectSettings(this);
    }

    /**
     * Keyboard type 0 disables the language and show-focus preferences, and any other type enables
     * both. Both keys are expected in the loaded XML, since the lookups are used without a null
     * check.
     */
    public final void updateKeyboardPrefs() {
        int type = settingsProvider.getConfig().getKeyboardType();
        Preference prefKeyboardLangs = findPreference("keyboard_languages");
        Preference prefKeyboardShowFocus = findPreference("keyboard_show_focus");

        if (type == 0) {
            prefKeyboardLangs.setEnabled(false);
            prefKeyboardShowFocus.setEnabled(false);
        } else {
            prefKeyboardLangs.setEnabled(true);
            prefKeyboardShowFocus.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.common_settings_fragment);
        databaseSession.initialize();

        // Picture-in-picture arrived in Android N, so on older versions its preference is
        // disabled. The pause-in-background preference also drops its dependency, so its enabled
        // state no longer follows another preference.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Preference prefPIPOnPause = findPreference("pip_mode_on_pause");
            prefPIPOnPause.setEnabled(false);

            Preference prefPauseWhenBg = findPreference("pause_media_in_background");
            prefPauseWhenBg.setDependency(null);
        }
        updateKeyboardPrefs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed on pause and added again on resume, so changes made while paused
        // are not handled here.
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "rc_enabled":
                // A missing key reads as enabled. The service restarts either way; only the toast
                // differs.
                if (sharedPreferences.getBoolean("rc_enabled", true)) {
                    AppDialogs.showToast(getActivity(), getString(R.string.starting_remote_control_service));
                } else {
                    AppDialogs.showToast(getActivity(), getString(R.string.stopping_remote_control_service));
                }
                remoteControlService.restart(getActivity());
                break;

            case "rc_password":
            case "rc_device_name":
                AppDialogs.showToast(getActivity(), getString(R.string.restarting_remote_control_service));
                remoteControlService.restart(getActivity());
                break;

            case "keyboard_type":
                updateKeyboardPrefs();
                break;

            case "app_language":
                AppDialogs.reinitApp();
                break;
        }

        // Runs for every key, including ones no case handles.
        AppDialogs.notifyBackupDataChanged(this.getActivity());
    }
}
