/*
 * Robolectric tests that open single settings pages in the AppSettings activity and change their
 * preferences the way a user would. They then check that the stored global settings, the active
 * profile, the locale and the remote control service follow. Each test calls open, which builds
 * the activity from an intent naming the page fragment, runs pending main-looper work and hands
 * back that fragment. The activity it built stays in a field for later view lookups, toasts and
 * started intents. The locale is saved per instance and put back after each test, since one test
 * switches the app language.
 */
package com.telvovia.stbemu.prefs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.DeviceConfig;
import unnamed.GlobalSettings;

/** The settings pages, each opened from the list of pages as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * Read when the instance is created, before any test body runs, so it holds the locale from
     * before the language change.
     */
    private final Locale locale = App.locale;
    private AppSettings activity;

    @After
    public void restoreLocale() {
        // Resets both the app's own field and the JVM default, so a test run after the ru switch
        // starts from the saved locale.
        App.locale = locale;
        Locale.setDefault(locale);
    }

    /** The settings screen showing the page, as a click on it in the list of pages (or a profile's row) opens it. */
    private <T extends Fragment> T open(Intent intent, Class<T> page) {
        // setup() takes the activity through create, start and resume, so the page named in the
        // intent extras is added.
        activity = Robolectric.buildActivity(AppSettings.class, intent).setup().get();
        // Runs work still queued on the main looper, such as a pending fragment transaction, so
        // the page exists when the next line looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment in the manager is taken as the page; the cast throws if a fragment of
        // another class comes first.
        return page.cast(activity.getFragmentManager().getFragments().get(0));
    }

    private <T extends Fragment> T open(Class<T> page) {
        // EXTRA_SHOW_FRAGMENT names the page to show and EXTRA_NO_HEADERS hides the list of pages,
        // as PreferenceActivity reads these extras.
        return open(new Intent().putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, page.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true), page);
    }

    /**
     * Looked up anew at each call, so an assertion reads the config after the preference change
     * just made.
     */
    private static GlobalSettings settings() {
        return AppContext.component.configProvider.getConfig();
    }

    @Test
    public void commonSettingsAreKeptInTheSettingsRowAndActOnTheirChange() {
        CommonSettingsFragment page = open(CommonSettingsFragment.class);
        ListPreference keyboardType = (ListPreference) page.findPreference("keyboard_type");
        // A fresh install starts with keyboard type 0, under which the language and focus options
        // are disabled; setting 1 below stores the integer 1 and enables both.
        assertEquals("0", keyboardType.getValue());
        assertFalse(page.findPreference("keyboard_languages").isEnabled());
        assertFalse(page.findPreference("keyboard_show_focus").isEnabled());

        keyboardType.setValue("1");
        assertEquals(Integer.valueOf(1), settings().getKeyboardType());
        assertTrue(page.findPreference("keyboard_languages").isEnabled());
        assertTrue(page.findPreference("keyboard_show_focus").isEnabled());

        ((CheckBoxPreference) page.findPreference("rc_enabled")).setChecked(false);
        // The toast is posted to the main looper, so it is shown only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.stopping_remote_control_service), ShadowToast.getTextOfLatestToast());
        // Switching remote control off also hands the current settings activity to the remote
        // control service.
        assertEquals(activity, AppContext.component.remoteControlService.activity);

        ((ListPreference) page.findPreference("app_language")).setValue("ru");
        // The new language is applied to App.locale at once, with no restart of the activity.
        assertEquals("ru", App.locale.getLanguage());
    }

    @Test
    public void anAddedProfileIsListedAndItsPortalUrlIsTheOneTheMainScreenLoads() {
        open(ProfilesFragment.class);
        ListView list = activity.findViewById(R.id.stb_profile_list);
        // A fresh database lists a single profile before the add button is clicked.
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_add_profile).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is the second stored profile, the one the click just added.
        DeviceConfig added = AppContext.component.databaseSession.loadAll(DeviceConfig.class).get(1);
        // Robolectric records the activity the click starts instead of launching it, and that
        // intent is reused to open the profile page.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileSettingsFragment.class.getName(), opened.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));

        ProfileSettingsFragment profilePage = open(opened, ProfileSettingsFragment.class);
        ((EditTextPreference) profilePage.findPreference("portal_url")).setText("http://127.0.0.1:9001/stalker_portal/c/");

        // The main screen reads the active profile again before it loads the portal.
        AppContext.component.configProvider.refresh();
        // The added profile became the active one, and its new portal URL is what the refreshed
        // provider returns.
        assertEquals(added.id, settings().getProfileId());
        assertEquals("http://127.0.0.1:9001/stalker_portal/c/", AppContext.component.configProvider.getActiveConfig().getPortalUrl());
    }

    @Test
    public void aboutShowsThisYearAndTheVersion() {
        AboutFragment page = open(AboutFragment.class);

        assertTrue(page.binding.copyrightText.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("Version 1.0", page.binding.versionText.getText().toString());
    }
}
