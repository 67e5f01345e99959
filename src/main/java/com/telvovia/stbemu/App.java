/*
 * Sets up the application process. Outside debuggable builds it builds the Dagger graph, publishes
 * it through AppContext, loads the saved language, runs AppInitializer and picks a cache
 * directory. The static locale is shared state: attachBaseContext applies its current value,
 * loadLocalePreference replaces it from settings, and activities apply it through
 * applyConfiguration. Order matters, because the locale setting is read through the component that
 * configureComponent publishes. Logging goes through a Timber tree that writes to logcat and
 * forwards errors to crash reporting.
 */
package com.telvovia.stbemu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvovia.comet.emu.pro.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import unnamed.AppComponents;
import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.DaggerMainComponent;
import unnamed.DeviceChecker;
import unnamed.MainComponent;
import timber.log.Timber;
import unnamed.Optional;

public class App extends Application implements DeviceChecker, HasAndroidInjector {

	/**
	 * Absolute path of the first writable cache candidate, or null when none qualifies.
	 */
	public static String cacheDir;
	/**
	 * Set before the debuggable check, so it is available even when initialization is skipped.
	 */
	public static App instance;
	/**
	 * Starts as the JVM default at class load and is replaced only by a non-empty language
	 * setting.
	 */
	public static Locale locale = Locale.getDefault();

	public DispatchingAndroidInjector<Object> androidInjector;
	public AppInitializer appInitializer;

	@Override
	public AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	/**
	 * Changes the process-wide default locale and updates the given context's resources in place,
	 * then returns that same context.
	 */
	public static Context applyLocale(Context context, Locale locale) {
		String message = "[LOCALE]: Changed locale -> " + locale + " "+locale.getLanguage();
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Locale.setDefault(locale);
		config.setLocale(locale);
		resources.updateConfiguration(config, dm);
		context.createConfigurationContext(config);
		return context;
	}

	/** Gives an activity the app's locale. */
	public static void applyConfiguration(Activity activity) {
		applyLocale(activity, locale);
	}

	/**
	 * Examples: "zh-TW" gives Traditional Chinese, "zh-HK" gives Locale.CHINA, "bn" gives bn_IN,
	 * and "fr-CA" is cut at the dash to plain "fr".
	 */
	public static void loadLocalePreference(Context context) {

		String localeCode = AppContext.getAppComponent().settings().getAppLanguage();
		Locale parsed;

		if (localeCode != null && !localeCode.isEmpty()) {
			if ("zh-TW".equals(localeCode)) {
				parsed = Locale.TRADITIONAL_CHINESE;
			} else if (localeCode.startsWith("zh")) {
				parsed = Locale.CHINA;
			} else if ("pt-BR".equals(localeCode)) {
				parsed = new Locale("pt", "BR");
			} else if ("bn-IN".equals(localeCode) || localeCode.startsWith("bn")) {
				parsed = new Locale("bn", "IN");
			} else {
				String language = localeCode.contains("-") ? localeCode.substring(0, localeCode.indexOf('-')) : localeCode;
				parsed = new Locale(language);
			}
			// An earlier applyLocale has already set the JVM default to the static locale, so
			// "default" keeps the current locale.
			locale = "default".equals(parsed.getLanguage()) ? Locale.getDefault() : parsed;
		}

		// Runs even for a null or empty code, which re-applies the unchanged locale.
		applyLocale(context,locale);
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// The locale is applied before the base context is attached. MultiDex.install needs the
		// attached base context, so it must follow the super call.
		applyLocale(newBase,locale);
		super.attachBaseContext(newBase);
		MultiDex.install(this);
	}

	@Override
	@SuppressLint("HardwareIds")
	public void checkBlockedDevice() {
		String androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		// a matching device is currently not acted upon
		if (Arrays.asList(new String[]{"6fe272e7da8789c0"}).contains(androidId)) {
		}

	}

    @Override
    public void onCreate() {
		instance = this;

		// debuggable builds skip initialization
		if (( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			return;
		}
		super.onCreate();

		initialize();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Timber.Forest.d("System is running low on memory", new Object[0]);
	}

	@SuppressLint("BinaryOperationInTimber")
	public final void initialize() {

		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		initLogging();

		configureComponent();

		loadLocalePreference(getBaseContext());

		appInitializer.init();

		initCacheDir();

		String model = Build.MODEL;
		String board = Build.BOARD;
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String hardware = Build.HARDWARE;
		String manufacturer = Build.MANUFACTURER;
		String product = Build.PRODUCT;

	}

	public final void configureComponent() {
		MainComponent mainComponent = DaggerMainComponent.builder()
				.application(this)
				.context(this)
				.trackerConfig(R.xml.global_tracker)
				.build();

		// Injects this App's fields, among them appInitializer, which initialize uses right after.
		mainComponent.inject(App.this);

		AppContext.setAppComponent(mainComponent);

		AppComponents.Builder componentBuilder = AppComponents.builder();

		componentBuilder
				.application(this)
				.context(this)
				.appName(App.this.getString(R.string.application_name))
				.configProvider(mainComponent.configProvider())
				.coreSettings(mainComponent.coreSettings())
				.appServices(mainComponent.appServices())
				.databaseSession(mainComponent.databaseSession());

		AppContext.setAppComponents(componentBuilder.build());
	}

	/**
	 * Tries external storage first. The system download cache is tried only if reading the
	 * internal cache throws, so a null or read-only internal cache leaves cacheDir null.
	 */
	public final void initCacheDir() {

		try {
			cacheDir = Optional.ofNullable(getExternalCacheDir())
					.filter(File::canWrite)		// check cache on sdcard
					.map(File::getAbsolutePath)
					.orElse(null);
		} catch (Exception e) {
			Timber.Forest.w(e);
			cacheDir = null;
		}

		if (cacheDir == null) {
			try {
				cacheDir = Optional.ofNullable(getCacheDir())
						.filter(File::canWrite)		// cache on device
						.map(File::getAbsolutePath)
						.orElse(null);
			} catch (Exception e) {
				try {
					cacheDir = Optional.ofNullable(Environment.getDownloadCacheDirectory())
							.filter(File::canWrite)		// system download cache
							.map(File::getAbsolutePath)
							.orElse(null);
				} catch (Exception fallbackError) {
					Timber.Forest.w(fallbackError);
					cacheDir = null;
				}
			}
		}
	}

	public final void initLogging() {
		Timber.plant(new CrashReportingTree());
	}

	/** A tree which logs important information for crash reporting. */
	private static class CrashReportingTree extends Timber.Tree {
		@Override
		public void log(int priority, String tag, String message, Throwable t) {
			// INFO and WARN entries reach logcat only.
			if (priority == Log.VERBOSE || priority == Log.DEBUG) {
				return;
			}

			Log.println(priority, tag, message);

			// ERROR and ASSERT entries are also handed to FirebaseCrashlytics with their throwable,
			// which can be null.
			if (priority >= Log.ERROR) {
				FirebaseCrashlytics.getInstance().recordException(t);
			}
		}
	}

}
