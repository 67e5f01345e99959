/*
 * Robolectric tests of application start-up and language handling. The app is created from the
 * manifest; then a language code stored in the settings row is applied by initialize or
 * loadLocalePreference to the default locale, App.locale and the resources. Each test changes the
 * JVM-wide default locale, so an @After hook puts the starting one back.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.SettingsEntity;
import unnamed.DatabaseSession;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Captured when the instance is built, before the test touches it; JUnit builds a new instance
     * for each test.
     */
    private final Locale initial = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(initial);
        App.locale = initial;
    }

    /**
     * Writes the code, or null to clear it, into the settings row through the shared database
     * session.
     */
    private static void storeLanguage(String code) {
        DatabaseSession db = AppContext.component.databaseSession;
        SettingsEntity settings = (SettingsEntity) AppContext.getAppComponent().settings();
        settings.app_language = code;
        db.update(settings);
    }

    @Test
    public void startsFromManifestAndAppliesStoredLanguage() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertNotNull("initialize() ran", AppContext.getAppComponent());
        assertNotNull(AppContext.component.configProvider);
        assertEquals("STB Emulator", AppContext.component.appName);
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);
        assertNotNull(app.androidInjector);
        assertNotNull(App.cacheDir);

        // initialize runs again here because its run at start-up happened before any language was
        // stored.
        storeLanguage("de");
        app.initialize();

        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void loadLocalePreferenceMapsEachCode() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Each pair maps a stored code to the expected Locale.toString. For example, zh-HK expects
        // zh_CN, bn expects bn_IN, and en-US gives plain en.
        String[][] cases = {
                {"zh-TW", "zh_TW"},
                {"zh-HK", "zh_CN"},
                {"pt-BR", "pt_BR"},
                {"bn", "bn_IN"},
                {"en-US", "en"},
        };
        for (String[] c : cases) {
            storeLanguage(c[0]);
            App.loadLocalePreference(app);
            // The stored code is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], App.locale.toString());
            assertEquals(c[0], c[1], Locale.getDefault().toString());
        }
        // No stored code keeps the locale applied last.
        storeLanguage(null);
        App.loadLocalePreference(app);
        // The expected en is what the en-US case left just before; App.locale is not checked here.
        assertEquals("en", Locale.getDefault().toString());
    }
}
