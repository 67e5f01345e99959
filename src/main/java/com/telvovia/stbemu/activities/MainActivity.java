/*
 * Runs the main screen of a set-top-box style player: a web portal in a browser fragment, a
 * selectable video player behind it, and on-screen or touch controls driven through the
 * ControlsMenu singleton. onCreate injects the dependency fields, registers player engines and
 * fixes the window and orientation. The first onStart builds the controls, audio, cookies, drawer,
 * cast and background receivers, emitting startup text to progressMessages, and the first onResume
 * asks portalLoader to load. loadPortal, reached here through reload and onActivityResult, turns
 * the configured URL into a web fragment, selects the configured player and completes the progress
 * stream three seconds later. The flags resumed, firstResume and startupDone split one-time work
 * from repeated lifecycle work, and onPause, onStop and onDestroy undo what the matching start
 * calls set up.
 */
package com.telvovia.stbemu.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.media.MediaRouter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.services.TaskSchedulerService;

import java.net.URI;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import unnamed.ActivityMainBinding;
import unnamed.AppContext;
import unnamed.AppDialogs;
import unnamed.CallbackSubscriber;
import unnamed.CastManager;
import unnamed.Checks;
import unnamed.CommonUtils;
import unnamed.CompletionCallback;
import unnamed.ComponentBuilder;
import unnamed.ConfigProvider;
import unnamed.ConfigSource;
import unnamed.ControlsMenu;
import unnamed.DatabaseSession;
import unnamed.DelayOperator;
import unnamed.DeviceConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import unnamed.DrawerListAdapter;
import unnamed.EmptyStreams;
import unnamed.EventSink;
import unnamed.EventStream;
import unnamed.ExoVideoPlayer;
import unnamed.ExternalPlayer;
import unnamed.GlobalSettings;
import unnamed.IjkVideoPlayer;
import unnamed.KeyEventListener;
import unnamed.PortalBrowser;
import unnamed.MenuHolder;
import unnamed.LifecycleHelper;
import unnamed.LiftedSource;
import unnamed.Logger;
import unnamed.MainDrawerToggle;
import unnamed.MediaReceiver;
import unnamed.MpvPlayer;
import unnamed.Optional;
import unnamed.OverlayManager;
import unnamed.PermissionErrorHandler;
import unnamed.PermissionResult;
import unnamed.PermissionUtils;
import unnamed.PlaybackController;
import unnamed.Player;
import unnamed.PlayerContext;
import unnamed.PlayerErrorEvent;
import unnamed.PortalHost;
import unnamed.PortalLoader;
import unnamed.RemoteControlHandler;
import unnamed.RemoteControlService;
import unnamed.RxDefaults;
import unnamed.SchedulerHolder;
import unnamed.ScreenButtonsFragment;
import unnamed.ServerProvider;
import unnamed.SourceHook;
import unnamed.SplashErrorHandler;
import unnamed.StartupAware;
import unnamed.StoppableScheduler;
import unnamed.StreamHooks;
import unnamed.TouchControlFragment;
import unnamed.ValueCallback;
import unnamed.VlcVideoPlayer;
import unnamed.WebFragmentComponent;
import unnamed.WebFragmentModule;
import unnamed.WorkScheduler;

/**
 * Main screen: hosts the portal browser, the video player and the on-screen controls.
 */
public final class MainActivity extends AppCompatActivity implements View.OnSystemUiVisibilityChangeListener, PortalHost {

	/**
	 * Which control set ControlsMenu drives: setControlsMode maps 0 to the screen buttons fragment
	 * and 1 to the touch control fragment, and stores any other value unchanged.
	 */
	public int controlsMode = 0;

	/**
	 * Three states: null until the first onResume finishes, true after each resume, false after
	 * each full onPause. onResume tests for null, so only the very first resume loads the portal
	 * and applies a profile-id extra.
	 */
	public Boolean resumed = null;
	public ActivityMainBinding binding;
	/**
	 * Registered for configuration-changed broadcasts on the background thread started in onStart
	 * and unregistered in onDestroy.
	 */
	public final MainActivity.ConfigurationReceiver configurationReceiver = new MainActivity.ConfigurationReceiver();

	/**
	 * Read once in onCreate. When true, dispatchTouchEvent sends every ACTION_DOWN down the touch
	 * path, whatever tool produced it.
	 */
	public boolean preferMouseInput = false;

	public ScreenButtonsFragment screenButtonsFragment;
	public TouchControlFragment touchControlFragment;

	public MediaRouter mediaRouter;
	public MediaRouter.Callback mediaRouterCallback;
	/**
	 * Carries the startup texts from showProgress; loadPortal completes it after a three-second
	 * delay, and getProgressMessages hands it to PortalHost users.
	 */
	public final EventSink<String> progressMessages = new EventSink<>();

	/**
	 * Gets every non-down motion event, and down events on the touch path that fall outside the
	 * visible top bar.
	 */
	public final EventSink<MotionEvent> touchEvents = new EventSink<>();

	/**
	 * This field and the injected collaborators below it are filled by AppContext.component.inject
	 * in onCreate; none of them can be used before that call.
	 */
	public ConfigProvider settings;
	public GlobalSettings settingsRow;
	public DatabaseSession database;
	public RemoteControlService sessionController;
	public LifecycleHelper lifecycleHelper;
	public PortalLoader portalLoader;
	public PortalBrowser browser;
	public ServerProvider upnpServiceConnection;
	public MediaReceiver mediaReceiver;
	public PlayerContext playerManager;
	public CastManager castManager;
	public OverlayManager overlayManager;
	public AudioManager audioManager;
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Lets onResume skip browser and player resume on the first resume, when nothing has been
	 * paused yet.
	 */
	public boolean firstResume = true;
	public App app;
	/**
	 * Set at the end of onStart, so the one-time setup block runs on the first start of this
	 * instance only.
	 */
	public boolean startupDone = false;
	/**
	 * Cleared while in picture-in-picture, so a touch then cannot make the controls menu visible.
	 */
	public boolean inputEnabled = true;
	/**
	 * Defaults to true when the immersive mode option is null.
	 */
	public boolean immersiveMode;
	public int touchMode;
	public MainScreen mainScreen = new MainScreen();

	/** The main screen's parts: its menu. */
	public static class MainScreen {
		public MenuHolder menuHolder = new MenuHolder();
	}

	/** The menu key: the controls show with their menu open. */
	public void showMenu() {
		// Making the menu visible first lets showControlsMenu cancel any pending hide and then
		// open the toolbar overflow with a fresh hide delay.
		ControlsMenu.getInstance().setVisible(true);
		showControlsMenu();
	}

	public void showAppMenu() {
		showMenu();
	}

	public MainActivity() {
		new Random();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before the content view is set, so these calls come before
		// DataBindingUtil.setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		// Theme required to set colors before display preview.
		setTheme(R.style.Theme_STBMainActivity_NoActionBar);
		// Called after setTheme so the activity is created with the NoActionBar theme rather than
		// the manifest theme.
		super.onCreate(savedInstanceState);

		// Must come before every use of the injected fields below, starting with portalLoader and
		// overlayManager.
		AppContext.component.inject(this);

		portalLoader.attach(this);
		overlayManager.attach(this);

		// Each engine is registered under a string id; loadPortal later selects one by the active
		// config's player id.
		playerManager.registerPlayer("exo", R.string.exo_player_name, ExoVideoPlayer.class);
		playerManager.registerPlayer("ijk", R.string.ijk_player_name, IjkVideoPlayer.class);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The vlc and mpv engines are registered only on API 21 and above, so their ids are
			// known to playerManager only there.
			playerManager.registerPlayer("vlc", R.string.vlc_player_name, VlcVideoPlayer.class);
			playerManager.registerPlayer("mpv", R.string.mpv_player_name, MpvPlayer.class);
		}

		playerManager.setDefaultPlayerClass(ExoVideoPlayer.class);

		// The binding must exist before anything reads binding fields or looks up views such as
		// the video container.
		binding = (ActivityMainBinding) DataBindingUtil.setContentView(this, R.layout.activity_main);

		App.applyConfiguration(this);

		immersiveMode = Optional.ofNullable(settings.getOptions().getImmersiveMode()).orElse(Boolean.TRUE);
		String orientation = settings.getOptions().getScreenOrientation();
		// The orientation option must not be null, since a switch on a null String throws
		// NullPointerException. "landscape" locks landscape, "reverse_landscape" locks the
		// reversed landscape, and any other value lets the sensor pick either landscape side.
		switch (orientation) {
			case "landscape":
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case "reverse_landscape":
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		if (immersiveMode) {
			View rootView = findViewById(android.R.id.content).getRootView();
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			// The second call replaces the first, leaving low profile plus hidden navigation bar
			// as the final flags.
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		preferMouseInput = settings.getOptions().isMouseInputPreferred();

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Only rendering mode value 2 requests hardware acceleration on the window; any other
		// value leaves that flag as the window had it.
		if (settings.getOptions().getRenderingMode() == 2) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// findVideoContainer throws IllegalStateException when the layout has no video container,
		// so this call depends on setContentView above.
		playerManager.setView(findVideoContainer());

		Checks.run(this);

		// Paired with the unregister call in onDestroy.
		lifecycleHelper.register(this);
	}

	public FrameLayout getVideoFrame() {
		// The same frame the browser attaches to in onStart and that loadPortal brings to the
		// front.
		return binding.portalLayout.portalFrame;
	}

	public void reload() {
		// Used by the URL correction dialog in loadPortal, so a corrected URL loads at once.
		loadPortal(true);
	}

	public void loadPortal(boolean ignoreCache) {

		// Cancels any pending auto-hide first, so a controls menu left open is not hidden midway
		// through a reload.
		ControlsMenu.getInstance().cancelHideTimer();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// A launching intent carrying skip_reload "1" stops the load here. onNewIntent does not
		// call setIntent, so this reads the intent that started the activity.
		if ("1".equals(getIntent().getStringExtra("skip_reload"))) {
			return;
		}

		// Get portal URL from settings object.
		settings.refresh();
		ConfigSource config = settings.getActiveConfig();

		String urlString = config.getPortalUrl();
		urlString = urlString.trim();
		// Absolute paths are loaded as local files.
		urlString = urlString.startsWith("/") ? "file://" + urlString : urlString;
		final URI uri;

		// URI.create throws IllegalArgumentException on malformed syntax such as a space in the
		// path. The dialog then lets the user edit the URL: OK saves it into the config, persists
		// it and calls reload, while Cancel leaves no portal loaded.
		try {
			uri = URI.create(urlString);
		} catch (IllegalArgumentException ex) {
			Logger.log.exception(ex);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(20, 20, 20, 20);

			TextView body = new TextView(this);
			body.setText(R.string.incorrect_portal_url_message);
			final EditText urlInput = new EditText(this);
			urlInput.setText("");
			urlInput.append(config.getPortalUrl());

			layout.addView(body);
			layout.addView(urlInput);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.msg_error);
			builder
				.setView(layout)
				.setPositiveButton(R.string.btn_ok, (dialog, id) -> {
					config.setPortalUrl(urlInput.getText().toString());
					database.save(config);
					reload();
					dialog.dismiss();
				})
				.setNegativeButton(R.string.btn_cancel, null)
				.create()
				.show();
			return;
		}

		// uri is non-null at this point because URI.create returned normally; the scheme is empty
		// for a relative URI that has no scheme part.
		Optional optionalUri = Optional.ofNullable(uri);
		Optional scheme;
		if (!optionalUri.isPresent()) {
			scheme = Optional.EMPTY;
		} else {
			scheme = Optional.ofNullable(((URI) optionalUri.value).getScheme());
		}

		if (scheme.isPresent() && !hasScheme((String) scheme.value))
			scheme = Optional.EMPTY;

		// Local portals need storage permission; loading resumes once it is granted.
		if (scheme.isPresent() && "file".equals(scheme.get())
			&& !PermissionUtils.checkOrRequest(this, 2, R.string.permission_to_load_local_portal_required)) {
			// Waits for the result with request code 2, the same code passed to checkOrRequest.
			// take(1) ends the subscription after that one result, and disposables releases it in
			// onDestroy if the result never arrives.
			disposables.add(permissionResults
				.filter(MainActivity::isLocalPortalPermissionResult)
				.take(1L)
				.subscribe(
					this::onLocalPermissionResult,
					PermissionErrorHandler.INSTANCE,
					() -> {},
					RxDefaults.NO_OP_CONSUMER
				));
			return;
		}

		// The old browser content is closed before a new component is set, so each load starts
		// from a fresh fragment.
		binding.portalLayout.portalFrame.bringToFront();
		browser.close();

		PortalBrowser browser = this.browser;
		ComponentBuilder component = AppContext.component;
		// Each dependency of the new web fragment component is checked before it is built.
		CommonUtils.requireSet(this, Context.class);
		CommonUtils.requireSet(this, Activity.class);
		CommonUtils.requireSet(config, ConfigSource.class);
		CommonUtils.requireSet(component, ComponentBuilder.class);
		browser.setComponent(new WebFragmentComponent(new WebFragmentModule(), component, this, this, config, null));

		try {
			// A missing WebView package shows as NameNotFoundException with its own message; any
			// other failure gets a generic one. Pressing OK on either dialog ends the process with
			// System.exit(0).
			this.browser.showFragment(this.browser.createFragment(this, uri));
		} catch (Exception e) {
			Logger.log.exception(e);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (e instanceof PackageManager.NameNotFoundException) {
				builder.params.mMessage = "Android WebView not found. Please, install the WebView application and try again";
			} else {
				builder.params.mMessage = "Cannot load portal. WebView exception";
			}
			builder.setPositiveButton(R.string.btn_ok, (dialog, id) -> System.exit(0)
			).create().show();
			return;
		}

		// The current player is stopped before the configured player is selected, prepared and
		// given the settings row's player options.
		getPlayer().stop();

		playerManager.selectPlayer(config.getPlayerId()).prepare();
		playerManager.getCurrentPlayer().applyOptions(settingsRow.getPlayerOptions());

		// Shows the video surface again and asks it to lay out on the next pass, so the newly
		// prepared player has a visible surface.
		SurfaceView videoSurface = (SurfaceView) findViewById(R.id.video_surface);
		videoSurface.setVisibility(View.VISIBLE);
		videoSurface.forceLayout();

		// Completes the startup progress messages three seconds from now.
		EventStream emptyStream = EmptyStreams.EMPTY;
		TimeUnit unit = TimeUnit.SECONDS;
		SchedulerHolder holder;
		// Gets the shared scheduler holder, creating it on first use. If another thread installs
		// its holder between get and compareAndSet, the holder built here is discarded: its
		// stoppable schedulers are shut down and the loop reads the installed one.
		while (true) {
			holder = SchedulerHolder.INSTANCE.get();
			if (holder != null) {
				break;
			}
			holder = new SchedulerHolder();
			if (SchedulerHolder.INSTANCE.compareAndSet(null, holder)) {
				break;
			}
			synchronized (holder) {
				if (holder.computationScheduler instanceof StoppableScheduler) {
					((StoppableScheduler) holder.computationScheduler).shutdown();
				}
				if (holder.ioScheduler instanceof StoppableScheduler) {
					((StoppableScheduler) holder.ioScheduler).shutdown();
				}
				if (holder.newThreadScheduler instanceof StoppableScheduler) {
					((StoppableScheduler) holder.newThreadScheduler).shutdown();
				}
			}
		}
		WorkScheduler computationScheduler = holder.computationScheduler;
		DelayOperator delayOperator = new DelayOperator<>(3L, unit, computationScheduler);
		EventStream.Source source = new LiftedSource<>(emptyStream.source, delayOperator);
		SourceHook hook;
		// A non-null StreamHooks.onCreate hook may wrap the delayed source before the stream is
		// built.
		EventStream delayed = new EventStream<>((hook = StreamHooks.onCreate) != null ? (EventStream.Source) hook.apply(source) : source);
		ValueCallback onNext = value -> {};
		SplashErrorHandler onError = SplashErrorHandler.INSTANCE;
		CompletionCallback onCompleted = progressMessages::complete;
		// The empty stream emits nothing, so only the delayed completion matters: it completes
		// progressMessages, and an error goes to SplashErrorHandler instead.
		delayed.subscribe(new CallbackSubscriber<>(onNext, onError, onCompleted));
	}

	public void onLocalPermissionResult(PermissionResult permission) throws Exception {
		// A grant restarts loading through portalLoader.load rather than loadPortal; a denial only
		// shows an error dialog, and no portal is loaded.
		if (permission.granted) {
			portalLoader.load();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.msg_error);
			builder.setMessage(R.string.cannot_load_local_file_permission_denied);
			builder
				.setPositiveButton(R.string.btn_ok, null)
				.create()
				.show();
		}
	}

	public static boolean isLocalPortalPermissionResult(PermissionResult result) throws Exception {
		// Code 2 is the request code loadPortal passes to checkOrRequest for a local portal.
		return result.requestCode == 2;
	}

	public static boolean hasScheme(String scheme) {
		// Any non-null scheme counts as present.
		return scheme != null;
	}

	public void showErrorToast(PlayerErrorEvent event) throws Exception {
		// Runs on the main thread because onStart observes player errors on
		// AndroidSchedulers.mainThread.
		Toast.makeText(this, event.message, Toast.LENGTH_LONG).show();
	}

	public static void sendOkKey(KeyEventListener listener) {
		((RemoteControlHandler) listener).sendKeyAction(KeyEvent.KEYCODE_ENTER);
	}

	/**
	 * Empty hook run on the background init thread in onStart, after receivers, analytics and
	 * dialog preparation and before the scheduler service starts.
	 */
	public void onBackgroundInit() {}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onResume() {
		super.onResume();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// In picture-in-picture on API 24 and above, resume stops after setting the volume stream:
		// no load, no session attach, and resumed is left as it was.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.isInPictureInPictureMode()) return;

		// getLong returns 0 for a missing key, so only a positive profile-id is saved into the
		// settings row, and it is saved before the first load.
		if (resumed == null) {
			final Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				final Long id = extras.getLong("profile-id");
				if (id > 0) {
					settingsRow.setProfileId(id);

					database.save(settingsRow);
				}
			}

			portalLoader.load();
		}

		// Later resumes continue the browser and player only when the resume-track option is on,
		// matching the pause that onPause does under the same option.
		if (!firstResume) {
			if (settings.getOptions().isResumeTrackEnabled()) {
				browser.onResume();
				getPlayer().onResume();
			}
		}
		firstResume = false;

		// Paired with sessionController.stop in onPause; both are skipped on the
		// picture-in-picture paths.
		sessionController.attach(this);

		resumed = true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Adds reorder-to-front to the received intent. Only action "init" stops the current
		// player and loads the portal again.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if ("init".equals(intent.getStringExtra("action"))) {
			getPlayer().stop();
			portalLoader.load();
		}
	}

	@Override
	public boolean onMenuOpened(int id, Menu menu) {
		if (menu != null) {
			final String message = "onMenuOpened(" + id + ", " + menu + ")";
		}
		return super.onMenuOpened(id, menu);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		final String message = "onPanelClosed(" + featureId + ", " + menu + ")";
		super.onPanelClosed(featureId, menu);
	}

	/**
	 * Gets one event per permission callback, with its request code and overall grant; loadPortal
	 * filters it by request code.
	 */
	public final EventSink<PermissionResult> permissionResults = new EventSink<>();

	/**
	 * Holds the local-portal permission subscriptions; disposed in onDestroy.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		final boolean granted = PermissionUtils.allGranted(grantResults);
		// The grant flag comes from PermissionUtils.allGranted over every entry of grantResults.
		permissionResults.emit(new PermissionResult(requestCode, granted));
	}


	/**
	 * Registered on the background init thread; it acts only when the intent carries a non-null
	 * device extra, and for the permission action only when permission was granted.
	 */
	public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if ("com.android.example.USB_PERMISSION".equals(action)) {
				synchronized (this) {
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
						device.getDeviceName();
					}
				}
			} else if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action) && device != null) {
				device.getDeviceName();
			}
		}
	};

	/**
	 * Registered for configuration-changed broadcasts in registerReceivers; its onReceive does
	 * nothing.
	 */
	public static class ConfigurationReceiver extends BroadcastReceiver {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		configuration.toString();

		String orientation = settings.getOptions().getScreenOrientation();
		switch (orientation) {
			case "reverse_landscape":
			case "landscape":
				configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
				break;
			default:
				configuration.orientation = Configuration.ORIENTATION_UNDEFINED;
		}

		App.applyConfiguration(this);
		super.onConfigurationChanged(configuration);

		ActionBarDrawerToggle drawerToggle = this.drawerToggle;
		drawerToggle.delegate.invalidate();
		// Rebuilds the toggle's drawable state for the new configuration and resyncs the indicator
		// with the drawer.
		drawerToggle.syncState();
	}

	/**
	 * Any item click closes the drawer with animation; the item position and id are not read.
	 */
	public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			binding.drawerLayout.closeDrawer(binding.drawerList, true);
		}
	}

	/**
	 * Created once in onStart and removed from the router in onPause when finishing; a route
	 * selection shows a message, an unselection does nothing.
	 */
	public class ChromecastCallback extends MediaRouter.Callback {
		@Override
		public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
			AppDialogs.showMessage(MainActivity.this, "Chromecast connect");
		}

		@Override
		public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		((StartupAware) getApplication()).onStartup();

		// This block runs only on the first onStart of this instance. Every start, later ones too,
		// registers cast and subscribes to player errors again after it, which onStop releases.
		if (!startupDone) {
			// Each showProgress step emits one text on progressMessages, in the order the setup
			// runs.
			showProgress(R.string.splash_screen_progress_configuring_display_controls);

			// Both fragments come from the layout and must exist; they are initialized and hidden
			// before any other step uses them.
			screenButtonsFragment = (ScreenButtonsFragment) getSupportFragmentManager()
				.findFragmentById(R.id.screen_buttons_fragment);

			touchControlFragment = (TouchControlFragment) getSupportFragmentManager()
				.findFragmentById(R.id.touch_control_fragment);

			// Hide screen and touch controls until video begins to play.
			screenButtonsFragment.initialize();
			screenButtonsFragment.hide();
			touchControlFragment.initialize();
			touchControlFragment.hide();

			// ControlsMenu keeps this activity as a back reference, cleared in onPause when the
			// activity is finishing.
			ControlsMenu.getInstance().activity = this;

			// Get AudioManager object to control system volume
			showProgress(R.string.splash_screen_progress_configuring_audio);

			AudioManager systemService =
				(AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager = systemService;

			if (systemService != null) {
				// On the first start of each instance the music stream is set to index 9, with the
				// vibrate flag.
				systemService.setStreamVolume(
					AudioManager.STREAM_MUSIC, 9,
					AudioManager.FLAG_VIBRATE);
			}

			showProgress(R.string.splash_screen_progress_configuring_browser);
			browser.attachTo(binding.portalLayout.portalFrame);

			// The sync manager instance must be created before CookieSyncManager.getInstance is
			// called below.
			CookieSyncManager.createInstance(this);

			// A RuntimeException is only logged. Any other exception is also shown in a dialog,
			// with a dedicated message for NameNotFoundException.
			try {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
					cookieManager.hasCookies();
				}
				CookieSyncManager.getInstance().sync();
			} catch (RuntimeException e) {
				Logger.log.exception(e);
			} catch (Exception e) {
				Logger.log.exception(e);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.msg_error);

				final int reason = e instanceof PackageManager.NameNotFoundException
					? R.string.error_webview_package_not_found
					: R.string.error_cannot_create_cookie_manager;

				builder.setMessage(reason);

				builder
					.setPositiveButton(R.string.btn_ok, (dialog, id) -> dialog.dismiss()
					).create().show();
			}


			showProgress(R.string.splash_screen_progress_configuring_side_menu);

			// The drawer list starts invisible; a click on any item closes the drawer, and the
			// scrim is made transparent so the content stays undimmed.
			binding.drawerList.setVisibility(View.INVISIBLE);
			binding.drawerList.setAdapter(new DrawerListAdapter(this, R.layout.drawer_list_item));
			binding.drawerList.setOnItemClickListener(new DrawerItemClickListener());
			binding.drawerLayout.setScrimColor(Color.TRANSPARENT);

			// The toggle uses the screen buttons toolbar, so the fragment lookup above must come
			// first.
			MainDrawerToggle toggle = (MainDrawerToggle) (drawerToggle = new MainDrawerToggle(
				this,
				this,
				binding.drawerLayout,
				screenButtonsFragment.toolbar,
				R.string.drawer_open,
				R.string.drawer_close
			));

			// Set the drawer toggle as the DrawerListener
			DrawerLayout drawerLayout = binding.drawerLayout;
			// The toggle is added straight to the drawer's listener list, creating the list when
			// it is still null.
			if (drawerLayout.mListeners == null) {
				drawerLayout.mListeners = new ArrayList<>();
			}
			drawerLayout.mListeners.add(toggle);
			// setControlsMode(0) picks the screen buttons and makes them visible; the next line
			// hides the menu again, so startup ends with buttons selected and hidden.
			this.setControlsMode(0);
			ControlsMenu.getInstance().setVisible(false);

			// The router and its callback are created only once per instance.
			if (mediaRouter == null) {
				mediaRouter = MediaRouter.getInstance(getApplicationContext());
				mediaRouterCallback = this.new ChromecastCallback();
			}

			try {
				// A NoClassDefFoundError, as when the cast classes are missing at runtime, is
				// swallowed so startup goes on without cast.
				AppDialogs.initCast(this);
			} catch (NoClassDefFoundError ignored) {
			}

			final boolean firstStart = settings.getOptions().isFirstStart();
			if (firstStart)
				startActivity(new Intent(this, FirstStartDialogActivity.class));

			// The first-start dialog opens once. The flag is then cleared in the settings row and
			// saved.
			if (firstStart) {
				settingsRow.setFirstStart(Boolean.FALSE);
				database.save(settingsRow);
			}

			// Runs off the main thread once per instance: media and configuration receivers, the
			// installer analytics event, dialog preparation, the hook, the scheduler service, then
			// the USB receiver. A USB registration failure is logged and the thread ends.
			new Thread(() -> {
				registerReceivers();
				logInstallerSource();
				AppDialogs.prepare(this);

				onBackgroundInit();

				// Service scheduler init.
				startScheduler();

				IntentFilter usbFilter = new IntentFilter("com.android.example.USB_PERMISSION");
				usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
				usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);

				try {
					registerReceiver(usbReceiver, usbFilter);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}).start();

			showProgress(R.string.splash_screen_progress_starting_portal);

			// Bound on the application context and unbound in onPause when finishing, with the
			// same connection object.
			getApplicationContext().bindService(
				new Intent(this, AndroidUpnpServiceImpl.class),
				upnpServiceConnection.getConnection(),
				Context.BIND_AUTO_CREATE
			);
		}
		// Outside the one-time block, so it runs on every start and is undone in onStop.
		castManager.register(this);
		playerErrorSubscription = playerManager
			.getErrorEvents()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				this::showErrorToast,
				Functions.ON_ERROR_MISSING,
				Functions.EMPTY_ACTION,
				RxDefaults.NO_OP_CONSUMER
			);
		startupDone = true;
	}
	/**
	 * Replaced on each onStart and disposed in onStop, so one error subscription exists while
	 * started.
	 */
	public Disposable playerErrorSubscription;

	@Override
	public EventSink<String> getProgressMessages() {
		return progressMessages;
	}

	/**
	 * Publishes a startup progress message shown during startup.
	 */
	public final void showProgress(int message) {
		// The resource id is resolved to text before it is emitted.
		String text = this.getString(message);
		progressMessages.emit(text);
	}

	public final void logInstallerSource() {
		final PackageManager pm = this.getPackageManager();
		final String packageName = this.getPackageName();
		String installerName = pm.getInstallerPackageName(packageName);
		// A null installer package becomes "-sideload-", which is logged as the "name" parameter
		// of an "Installer" analytics event.
		if (installerName == null) {
			installerName = "-sideload-";
		}

		final Bundle bundle = new Bundle();
		bundle.putString("name", installerName);
		FirebaseAnalytics.getInstance(this).measurementClient.logEvent(null, "Installer", bundle, false, true, null);
	}

	public final void registerReceivers() {
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
		mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		mediaFilter.addAction("android.intent.action.MEDIA_CHECKING");
		mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
		mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
		mediaFilter.addAction("android.intent.action.MEDIA_SHARED");
		mediaFilter.addAction("android.intent.action.MEDIA_BUTTON");
		mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
		mediaFilter.addAction("android.intent.action.MEDIA_REMOVED");
		mediaFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
		mediaFilter.addAction("android.intent.action.MEDIA_NOFS");
		// The file data scheme restricts the media filter to broadcasts whose data uses a file
		// URI.
		mediaFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, mediaFilter);

		IntentFilter configurationFilter = new IntentFilter();
		configurationFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		// Both receivers registered here are unregistered in onDestroy, each in its own try block.
		registerReceiver(configurationReceiver, configurationFilter);
	}

	@Override
	public void onStop() {
		// Undoes the cast registration and error subscription that every onStart makes.
		castManager.unregister(this);

		// Free rx resources.
		Disposable subscription = playerErrorSubscription;
		if (subscription != null)
			subscription.dispose();

		super.onStop();
	}

	@Override
	public void onPictureInPictureModeChanged(boolean inPiP) {
		// The PiP observer is told first. Entering PiP disables touch input, hides the menu and
		// switches the player, then raises the portal when nothing plays. Leaving raises the
		// portal if the player is idle, otherwise the video view.
		PipState.current.observer.onChanged(inPiP);
		if (inPiP) {
			inputEnabled = false;
			// Hide controls menu
			ControlsMenu.getInstance().setVisible(false);

			getPlayer().setPictureInPicture(true);

			if (!getPlayer().isPlaying()) {
				Object view = overlayManager.getPortalView().value;
				if (view != null)
					((View) view).bringToFront();
			}
		} else {
			inputEnabled = true;

			getPlayer().setPictureInPicture(false);

			if (getPlayer().isIdle()) {
				Object view = overlayManager.getPortalView().value;
				if (view != null)
					((View) view).bringToFront();
			} else {
				Object view = overlayManager.getVideoView().value;
				if (view != null)
					((View) view).bringToFront();
			}
		}
	}

	public final void startScheduler() {
		// Called from the background init thread in onStart.
		Intent intent = new Intent(this, TaskSchedulerService.class);
		startService(intent);
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// On return with code 1002 the browser becomes active again. A key is forwarded only when
		// the current player is an ExternalPlayer, is playing and not idle, and key forwarding is
		// enabled; back wins over exit, which wins over ok. Example: back off, exit on, ok on
		// sends KEYCODE_HOME.
		if (requestCode == 1002) {
			try {
				browser.setActive(true);

				PlaybackController player = playerManager.getCurrentPlayer();
				if (!(player instanceof ExternalPlayer))
					return;

				// A config that is not a DeviceConfig throws ClassCastException, which the
				// RuntimeException catch below logs.
				DeviceConfig config = (DeviceConfig) settings.getActiveConfig();
				if (!player.isPlaying() || player.isIdle()
					|| !config.external_player_send_key_event) {
					return;
				}

				int key = 0;
				if (config.external_player_send_back_key_event) {
					key = KeyEvent.KEYCODE_BACK;
				} else if (config.external_player_send_exit_key_event) {
					key = KeyEvent.KEYCODE_HOME;
				} else if (config.external_player_send_ok_key_event) {
					key = KeyEvent.KEYCODE_ENTER;
				}

				// Zero means none of the three key options was set, so no key is sent.
				if (key > 0) {
					Object listener = browser.getInputHandler().value;
					if (listener != null)
						((RemoteControlHandler) listener).sendKeyAction(key);
				}
			} catch (RuntimeException ex) {
				Logger.log.exception(ex);
			}
		} else if (requestCode == 1003) {
			// Code 1003 reloads the portal only on RESULT_OK; codes other than 1002 and 1003 go to
			// the superclass.
			if (resultCode == Activity.RESULT_OK) {
				loadPortal(true);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onPause() {
		super.onPause();

		// In picture-in-picture, or when the settings row enables it, pause returns early unless the
		// activity is finishing. Playback continues, and the session stop, resume-time save and
		// finishing cleanup are all skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isFinishing() &&
			(this.isInPictureInPictureMode() || settingsRow.getPipModeOnPause())) {
			// When PiP is only requested by the setting, it is entered here; an
			// IllegalStateException from the device is logged as unsupported.
			if (!isInPictureInPictureMode()) {
				try {
					enterPictureInPictureMode();
				} catch (IllegalStateException e) {
					Logger.log.warn("PiP mode is not supported by this device");
				}
			}
			return;
		}

		// Paired with sessionController.attach in onResume.
		sessionController.stop();

		if (settings.getOptions().isResumeTrackEnabled()) {
			final Player player = getPlayer();
			final long currentPosition = player.getCurrentPosition();
			final long duration = player.getDuration();
			final long remaining = duration - currentPosition;

			final int resume_position = 5000;

			// Keeps a resume point five seconds back. Example: duration 600000 and position 120000
			// leave 480000 remaining, so resumeTime is 115000. Within 5000 of the end it is 0; at
			// position 3000 earlier it is -2000 and is not stored.
			long resumeTime = remaining < resume_position
				? 0
				: currentPosition - resume_position;

			player.pause();
			if (resumeTime >= 0) {
				((DeviceConfig) settings.getActiveConfig()).video_resume_time = resumeTime;
			}

			browser.onPause();
		}

		resumed = false;

		// Finishing-only cleanup: drops the ControlsMenu back reference, removes the router
		// callback, releases cast and unbinds the UPnP service. mediaRouter is set in onStart, so
		// onStart must have run.
		if (isFinishing()) {
			ControlsMenu.getInstance().activity = null;

			mediaRouter.removeCallback(mediaRouterCallback);

			try {
				AppDialogs.releaseCast();
			} catch (NoClassDefFoundError ex) {
				String.valueOf(ex);
			}

			getApplicationContext().unbindService(upnpServiceConnection.getConnection());
		}
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Refreshes browser input, the player surface and its layout after the system bars change
		// visibility.
		browser.refreshInput();
		getPlayer().refreshSurface();
		getPlayer().applyLayoutParams();
	}

	@Override
	public void onDestroy() {
		// Disposing first ends any pending permission subscription before the player and receivers
		// are torn down.
		disposables.dispose();

		audioManager = null;

		getPlayer().onDestroy();

		// Each receiver has its own try, so a failure to unregister one, for example one never
		// registered, is logged and the rest are still unregistered.
		try {
			unregisterReceiver(usbReceiver);
		} catch (Exception e) {
			Logger.log.exception(e);
		}

		try {
			unregisterReceiver(mediaReceiver);
		} catch (Exception e) {
			Logger.log.exception(e);
		}

		try {
			unregisterReceiver(configurationReceiver);
		} catch (Exception e) {
			Logger.log.exception(e);
		}

		this.lifecycleHelper.unregister(this);

		try {
			// Tells the backup service that app data changed; a failure is logged and does not
			// stop destruction.
			final BackupManager backupManager = new BackupManager(getApplicationContext());
			backupManager.dataChanged();
		} catch (Exception e) {
			Logger.log.exception(e);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final String message = "keyCode: " + keyCode + ", event: " + event;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		final String message = "key up:" + keyCode + ", event:" + event;

		// Key-up of DPAD_CENTER is consumed here and not passed on.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void openOptionsMenu() {

		// The menu is opened once unconditionally, then again below with either the overridden or
		// the unchanged layout.
		super.openOptionsMenu();

		// Screens above the large size class reopen the menu with the large size.
		final Configuration configuration = getResources().getConfiguration();
		final int originalSize = configuration.screenLayout;
		// Example: an xlarge screen has size bits 4, above large's 3, so screenLayout is set to
		// large alone for the second open and the original value, other bits included, is restored
		// afterwards.
		if ((originalSize & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {

			configuration.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			configuration.screenLayout = originalSize;
		} else {
			super.openOptionsMenu();
		}
	}


	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onStart runs between onCreate and onPostCreate, so drawerToggle already exists here.
		drawerToggle.syncState();
	}

	public void showControlsMenu() {
		// A scheduled hide is cancelled by cancelling and purging its timer, then dropping it, so
		// the new delay below starts from zero.
		if (ControlsMenu.getInstance().hideScheduled) {
			ControlsMenu controlsMenu = ControlsMenu.getInstance();
			Timer timer = controlsMenu.hideTimer;
			if (timer != null) {
				timer.cancel();
				controlsMenu.hideTimer.purge();
				controlsMenu.hideTimer = null;
			}
		}

		Toolbar menu = screenButtonsFragment.toolbar;
		if (menu != null) {
			menu.showOverflowMenu();
			ControlsMenu controlsMenu = ControlsMenu.getInstance();
			// The hide delay comes from ControlsMenu.hideDelay; with no toolbar the menu is
			// neither shown nor scheduled to hide.
			controlsMenu.scheduleHide(controlsMenu.hideDelay);
		} else {
			final String errorMessage = "Cannot show menu, toolbar doesn't exist!";
			Logger.log.warn(errorMessage);
		}
	}

	public void closeDrawer() {
		binding.drawerLayout.closeDrawer(binding.drawerList, true);
	}

	public void setControlsMode(int mode) {

		// Remove old view
		this.controlsMode = mode;
		// The previous controls are hidden before the reference switches. An unknown mode logs an
		// error and keeps the previous controls, which are then shown again below.
		if (ControlsMenu.getInstance().controls != null) ControlsMenu.getInstance().controls.hide();
		switch (mode) {
			case 0:
				ControlsMenu.getInstance().controls = screenButtonsFragment;
				break;
			case 1:
				ControlsMenu.getInstance().controls = touchControlFragment;
				break;
			default:
				Logger.log.error("Incorrect controls mode: %d", mode);
				break;
		}

		ControlsMenu.getInstance().setVisible(true);
		// Showing and cancelling the hide timer leave the new controls visible until something
		// else hides them.
		ControlsMenu.getInstance().cancelHideTimer();
	}

	public View findVideoContainer() {
		View view = findViewById(R.id.video_container);
		if (view == null)
			throw new IllegalStateException();

		return view;
	}

	public final Player getPlayer() {
		// Each call asks playerManager again, so after selectPlayer callers get the newly selected
		// player.
		return playerManager.getCurrentPlayer();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			ControlsMenu controlsMenu = ControlsMenu.getInstance();

			boolean showControls = true;
			// && binds tighter than ||, so the touch path is a finger on a device type other than
			// 2, or any pointer when mouse input is preferred.
			if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER && AppDialogs.getDeviceType(this) != 2
				|| preferMouseInput) {
				// Prevent menu show when click on top menu
				if (binding.topBar.container.getVisibility() == View.VISIBLE) {
					float y = event.getY();
					int barHeight = binding.topBar.container.getMeasuredHeight();
					// A touch strictly inside the visible top bar does not show the controls.
					// Example with barHeight = 120: y = 50 is suppressed, while y = 0 or y = 120 still
					// shows them.
					showControls = !(y > 0 && y < barHeight);
				}

				if (showControls) {
					touchEvents.emit(event);
				}

				if (showControls && controlsMenu.enabled.get() && inputEnabled) {
					controlsMenu.setVisible(true);
				}
			} else {
				// Off the touch path, a primary-button press sends OK to the browser input
				// handler, and an enabled menu is set to hide after 3000 ms.
				if (event.getButtonState() == MotionEvent.BUTTON_PRIMARY) {
					Object listener = browser.getInputHandler().value;
					if (listener != null)
						sendOkKey((KeyEventListener) listener);
				}
				if (controlsMenu.enabled.get()) {
					controlsMenu.scheduleHide(3000L);
				}
			}
		} else {
			touchEvents.emit(event);
		}

		// Every event reaches the superclass after this routing, whichever path ran.
		return super.dispatchTouchEvent(event);
	}
}
