/*
 * Maps Android key events to portal button names and app commands for an embedded browser view.
 * The static seeding and upgrade methods write remote and key rows to the database. reloadRemotes
 * reads them back into one RemoteMapping per device name, splitting each key into a key-down
 * table, a single-press table and a long-press table. handleKeyEvent looks in the pressing
 * device's tables first, then in the "-predefined-" remote, then in the static keyNames table. It
 * either runs an app command itself or sends the firmware-translated action to the softly held
 * browser, and device mappings only take effect once reloadRemotes has filled remotesByDevice.
 */
package unnamed;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import timber.log.Timber;

public class RemoteControlHandler implements KeyEventListener
{
	/**
	 * Fallback from Android key codes to button names. handleKeyEvent uses it only when neither
	 * the device nor the "-predefined-" remote maps the key and mode is not 1; sendKeyAction
	 * always uses it. Several codes share one name: ESCAPE and BACK both give BTN_EXIT, and SPACE,
	 * MEDIA_PLAY and MEDIA_PLAY_PAUSE all give BTN_VIDEO_PLAY_PAUSE.
	 */
	public static final HashMap<Integer, String> keyNames = new HashMap<Integer, String>();
	public final SoftReference<EmuWebView> browserRef;
	/**
	 * Keyed by remote name, which handleKeyEvent compares with InputDevice.getName().
	 * reloadRemotes rebuilds it from scratch.
	 */
	public final HashMap<String, RemoteMapping> remotesByDevice = new HashMap<String, RemoteMapping>();
	public final Context context;
	
	/**
	 * database, keyboard and playerProvider are not assigned anywhere in this class; the inject
	 * call in the constructor is what fills them.
	 */
	public DatabaseSession database;
	public PortalBrowser keyboard;
	public PlayerContext playerProvider;
	
	static
	{
		keyNames.put(KeyEvent.KEYCODE_CHANNEL_UP, "BTN_CHANNEL_PLUS");
		keyNames.put(KeyEvent.KEYCODE_CHANNEL_DOWN, "BTN_CHANNEL_MINUS");
		keyNames.put(KeyEvent.KEYCODE_PAGE_UP, "BTN_PG_UP");
		keyNames.put(KeyEvent.KEYCODE_PAGE_DOWN, "BTN_PG_DOWN");
		
		keyNames.put(KeyEvent.KEYCODE_HOME, "BTN_BACK");
		keyNames.put(KeyEvent.KEYCODE_ESCAPE, "BTN_EXIT");
		keyNames.put(KeyEvent.KEYCODE_BACK, "BTN_EXIT");
		keyNames.put(KeyEvent.KEYCODE_MENU, "APP_ACTION_MENU");
		
		keyNames.put(KeyEvent.KEYCODE_VOLUME_UP, "BTN_VOLUME_UP");
		keyNames.put(KeyEvent.KEYCODE_VOLUME_DOWN, "BTN_VOLUME_DOWN");
		
		// media keys
		keyNames.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,"BTN_VIDEO_PLAY_PAUSE");
		keyNames.put(KeyEvent.KEYCODE_SPACE,"BTN_VIDEO_PLAY_PAUSE");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_PLAY,"BTN_VIDEO_PLAY_PAUSE");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_STOP,"BTN_VIDEO_STOP");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_REWIND,"BTN_VIDEO_REWIND");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,"BTN_VIDEO_FORWARD");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_NEXT,"BTN_VIDEO_NEXT");
		keyNames.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS,"BTN_VIDEO_PREVIOUS");

        keyNames.put(KeyEvent.KEYCODE_DPAD_UP,"BTN_UP");
        keyNames.put(KeyEvent.KEYCODE_DPAD_DOWN,"BTN_DOWN");
        keyNames.put(KeyEvent.KEYCODE_DPAD_LEFT,"BTN_LEFT");
        keyNames.put(KeyEvent.KEYCODE_DPAD_RIGHT,"BTN_RIGHT");

        keyNames.put(KeyEvent.KEYCODE_DPAD_CENTER,"BTN_OK");
        keyNames.put(KeyEvent.KEYCODE_ENTER,"BTN_OK");

        keyNames.put(KeyEvent.KEYCODE_F1,"BTN_RED");
        keyNames.put(KeyEvent.KEYCODE_PROG_RED,"BTN_RED");
        keyNames.put(KeyEvent.KEYCODE_F2,"BTN_GREEN");
        keyNames.put(KeyEvent.KEYCODE_PROG_GREEN,"BTN_GREEN");
        keyNames.put(KeyEvent.KEYCODE_F3,"BTN_YELLOW");
        keyNames.put(KeyEvent.KEYCODE_PROG_YELLOW,"BTN_YELLOW");
        keyNames.put(KeyEvent.KEYCODE_F4,"BTN_BLUE");
        keyNames.put(KeyEvent.KEYCODE_PROG_BLUE,"BTN_BLUE");

		keyNames.put(KeyEvent.KEYCODE_MUTE,"BTN_MUTE");

		keyNames.put(KeyEvent.KEYCODE_F5,"BTN_REFRESH");

		keyNames.put(KeyEvent.KEYCODE_F6,"BTN_VIDEO_REWIND");
		keyNames.put(KeyEvent.KEYCODE_F7,"BTN_VIDEO_FORWARD");

		keyNames.put(KeyEvent.KEYCODE_F8,"BTN_EPG");

		keyNames.put(KeyEvent.KEYCODE_F9,"BTN_TV");

		keyNames.put(KeyEvent.KEYCODE_F12,"BTN_APP");

		keyNames.put(KeyEvent.KEYCODE_CTRL_RIGHT,"BTN_INFO");
		keyNames.put(KeyEvent.KEYCODE_CTRL_LEFT,"BTN_INFO");
		keyNames.put(KeyEvent.KEYCODE_INFO,"BTN_INFO");

		keyNames.put(KeyEvent.KEYCODE_SETTINGS,"APP_ACTION_OPEN_SETTINGS");
	}
	
	public RemoteControlHandler(EmuWebView browser)
	{
		// Held softly, so the browser may be collected. Callers check getBrowser().value for null.
		browserRef = new SoftReference<EmuWebView>(browser);
		context = browser.getContext();
		// Must run before reloadRemotes or handleKeyEvent, which read the injected database,
		// keyboard and playerProvider.
		AppContext.component.inject(this);
	}

	/**
	 * Runs insertPredefinedKeys inside one database transaction. Any exception is logged and not
	 * rethrown, so callers get no sign that seeding failed.
	 */
	public static void populateDatabase(final DatabaseSession database)
	{
		final KeyListHolder keyList = new KeyListHolder(new RcKeyEntity[0]);
		try {database.runInTransaction(() -> insertPredefinedKeys(database, keyList));}
		catch (Exception e)
		{
			Timber.Forest.e(e);
		}
	}

	/**
	 * Replaces all remote and key rows. Each remote row is inserted before its id is copied into
	 * its key rows. Keys are collected in keyList and inserted last.
	 */
	public static void insertPredefinedKeys(DatabaseSession database, KeyListHolder keyList)
	{
		// Key rows hold remote ids, so they are removed before the remotes they point to.
		database.deleteAll(RcKeyEntity.class);
		database.deleteAll(RemoteControlEntity.class);

		RemoteControlEntity predefinedRemote = new RemoteControlEntity();
		predefinedRemote.name = "-predefined-";
		database.insert(predefinedRemote);
		
		RemoteControlEntity amlKeypadRemote = new RemoteControlEntity();
		amlKeypadRemote.name = "aml_keypad";
		database.insert(amlKeypadRemote);
		RcKeyEntity key;
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_F7, "APP_ACTION_OPEN_SETTINGS", false, true, amlKeypadRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_NOTIFICATION, "BTN_INFO", false, true, amlKeypadRemote.id);
		keyList.keys.add(key);
		
		// BACK gets both a single and a long row on the predefined remote. addKeyMapping therefore
		// ignores its mode 0 event, sends BTN_EXIT on mode 1 and opens the exit dialog on mode 2.
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_BACK, "BTN_EXIT", false, true, predefinedRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_BACK, "APP_ACTION_APP_EXIT", true, true, predefinedRemote.id);
		keyList.keys.add(key);

		RemoteControlEntity sun7iRemote = new RemoteControlEntity();
		sun7iRemote.name = "sun7i-ir";
		database.insert(sun7iRemote);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_BACK, "BTN_EXIT", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_BACK, "APP_ACTION_APP_EXIT", true, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_C, "BTN_VIDEO_PLAY_PAUSE", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_S, "BTN_VIDEO_STOP", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_SYM, "BTN_VIDEO_FORWARD", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_AT, "APP_ACTION_APP_EXIT", true, true, sun7iRemote.id);
		keyList.keys.add(key);
		
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "BTN_EPG", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "BTN_MENU", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_MEDIA_EJECT, "BTN_TV", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_NUMPAD_EQUALS, "BTN_APP", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN, "BTN_VIDEO_NEXT", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN, "BTN_VIDEO_PREVIOUS", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_VOLUME_MUTE, "BTN_FAV", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_INFO, "BTN_EXIT", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_TV_INPUT, "BTN_SETUP", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_STB_POWER, "BTN_INFO", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_STB_INPUT, "BTN_FRAME", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 193, "BTN_ASPECT_RATIO", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 195, "BTN_EXIT", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 196, "BTN_VIDEO_REWIND", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 209, "BTN_RED", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 210, "BTN_GREEN", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 211, "BTN_YELLOW", false, true, sun7iRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 212, "BTN_BLUE", false, true, sun7iRemote.id);
		keyList.keys.add(key);

		RemoteControlEntity memsArtRemote = new RemoteControlEntity();
		memsArtRemote.name = "MemsArt MA164 rf Controller";
		database.insert(memsArtRemote);
		key = new RcKeyEntity(null, 384, "BTN_RED", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 378, "BTN_GREEN", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, 381, "BTN_YELLOW", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_DVR, "BTN_BLUE", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_MENU, "BTN_MENU", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_F4, "BTN_MENU", false, true, memsArtRemote.id);
		keyList.keys.add(key);
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_INFO, "BTN_INFO", false, true, memsArtRemote.id);
		keyList.keys.add(key);

		RemoteControlEntity xiaocongRemote = new RemoteControlEntity();
		xiaocongRemote.name = "xiaocong keymouse";
		database.insert(xiaocongRemote);
		key = new RcKeyEntity(null, 351, "APP_ACTION_OPEN_SETTINGS", false, true, xiaocongRemote.id);
		keyList.keys.add(key);

		for(RcKeyEntity row : keyList.keys)
			database.insert(row);
	}

	/**
	 * Translates the action through the browser's firmware before firing it. If the browser has no
	 * firmware object, the browser receives an empty string.
	 */
	public void sendActionText(String action, EmuWebView browser)
	{
		action = translateAction(action);
		browser.fireEventAsync(action);
	}
	
	public void registerRemote(RemoteControlEntity remote)
	{
		// Starts an empty mapping under the remote's name, and addKeyMapping fills it afterwards.
		// A later remote with the same name replaces the earlier mapping.
		remotesByDevice.put(remote.name, new RemoteMapping());
	}
	
	/**
	 * Places one key row into its remote's tables. The result does not depend on whether the
	 * single or the long row comes first. Example, single row first: pendingPress[k] = A. When the
	 * long row L arrives, longPress[k] = L, A moves to singlePress[k], and pendingPress[k] becomes
	 * "-ignore-". Long row first: longPress[k] = L and pendingPress[k] = "-ignore-". When A
	 * arrives, it goes straight to singlePress[k].
	 */
	public void addKeyMapping(List<RemoteControlEntity> remotes, RcKeyEntity key)
	{
        LogFormatter.builder("key: ").append(key.key)
                .append(" (").append(key.action).append(") added to remote control list").toString();
		for(RemoteControlEntity remote : remotes)
		{
			// Only the first remote whose id matches is used; the method returns right after
			// handling it.
			if (remote.id.equals(key.remoteControlId))
			{
				RemoteMapping mapping = remotesByDevice.get(remote.name);
				// A matching remote with no registered mapping is skipped, and the search goes on
				// through the list.
				if (mapping == null) continue;
				int keyCode = key.key;
				String action = key.action;
				if (!key.is_long_press)
				{
					// single press; deferred to key up when a long press is also mapped
					if (mapping.longPress.containsKey(keyCode))
					{
						mapping.singlePress.put(keyCode, action);
						mapping.pendingPress.put(keyCode, "-ignore-");
					}
					else mapping.pendingPress.put(keyCode, action);
				}
				else
				{
					// long press
					mapping.longPress.put(keyCode, action);
					// When a single action was stored first, it is moved from pendingPress to
					// singlePress. It then fires on mode 1 instead of mode 0.
					if (mapping.pendingPress.containsKey(keyCode))
					{
					    String singleAction = mapping.pendingPress.get(keyCode);
						mapping.singlePress.put(keyCode, mapping.pendingPress.get(keyCode));
						mapping.pendingPress.put(keyCode, "-ignore-");
					}
					else mapping.pendingPress.put(keyCode, "-ignore-");
				}
                key.is_long_press.toString();
				return;
			}
		}
	}
	
	/**
	 * Sends the keyNames name for the code after firmware translation. Nothing is sent if the
	 * browser has been collected.
	 */
	public void sendKeyAction(int key)
	{
		String text = keyNames.get(key);
		EmuWebView browser = getBrowser().value;
		if (browser != null)
			sendActionText(text, browser);
	}

    /**
     * mode picks the table: 0 reads pendingPress, 1 singlePress, 2 longPress, and any other value
     * finds no mapped action. Every non-null event ends consumed. The method returns false only
     * when event is null and no mapping matched.
     */
    public final boolean handleKeyEvent(int givenKeyCode, KeyEvent event, int mode)
	{
		if (givenKeyCode == 0 && event != null)
		{
			// no key code given: take it from the event, falling back to the scan code
			if (event.getKeyCode() > 0) givenKeyCode = event.getKeyCode();
			else givenKeyCode = event.getScanCode();
		}
		final int keyCode = givenKeyCode;
		
		// Menu is consumed in modes 0 and 1, and the app menu is shown on mode 1 only. In mode 2
		// Menu falls through to the lookup, so a long-press row for Menu can still act.
		boolean consume = (mode == 0 && keyCode == KeyEvent.KEYCODE_MENU) ||
			(mode == 1 && keyCode == KeyEvent.KEYCODE_MENU);
		if (consume && mode == 1)
		{
			((MainActivity) context).showAppMenu();
		}
		if (consume) return true;
		
		String action = null;

		String deviceName = null;
		if (event != null)
		{
			InputDevice device = event.getDevice();
			if (device != null)
				deviceName = device.getName();
		}
		// A device-specific mapping takes priority over the predefined remote for the same key and
		// mode.
		if (deviceName != null && remotesByDevice.containsKey(deviceName))
		{
			switch (mode)
			{
                case 2:
                    action = remotesByDevice.get(deviceName).longPress.get(keyCode); break;
                case 1:
                    action =   remotesByDevice.get(deviceName).singlePress.get(keyCode); break;
                case 0:
                    action =    remotesByDevice.get(deviceName).pendingPress.get(keyCode); break;
            }
		}

		if (action == null)
		{
			// use predefined keys
			try
			{
				// If "-predefined-" was never registered, get returns null. The resulting
				// exception is swallowed and action stays null.
				switch (mode)
				{
                    case 2:
                        action = remotesByDevice.get("-predefined-").longPress.get(keyCode); break;
                    case 1:
                        action = remotesByDevice.get("-predefined-").singlePress.get(keyCode); break;
                    case 0:
                        action = remotesByDevice.get("-predefined-").pendingPress.get(keyCode);
                }
			}
			catch (Exception ignored)
			{}
		}
		
		// "-ignore-" marks a key whose action belongs to another mode, so the key is consumed with
		// nothing sent. Example: BACK on mode 0 for the predefined remote.
		if ("-ignore-".equals(action))
			return true;
		
		boolean wasHandled = false;
		if (action != null)
		{
			// Fetched before the switch, although only the subtitle and audio cases use it.
			PlaybackController ctrl = playerProvider.getCurrentPlayer();
			switch(action)
			{
				case "APP_ACTION_MENU":
					((MainActivity) context).showAppMenu();
					wasHandled = true;
					break;
				case "APP_ACTION_SELECT_PROFILE":
					// SubMenu.getItem() returns the item that owns the submenu, so performing its
					// id opens the profile submenu.
					Menu select_profile_menu = ((MainActivity) context).
							mainScreen.menuHolder.menu;
					select_profile_menu.performIdentifierAction(
							select_profile_menu.findItem(R.id.menu_select_profile).getSubMenu().getItem().getItemId(), 0);
					wasHandled = true;
					break;
				case "APP_ACTION_SELECT_ASPECT_RATIO":
					MenuHolder menuHolder = ((MainActivity) context).mainScreen.menuHolder;
					Menu menu = menuHolder.menu;
					// Opens the aspect-ratio submenu the same way, through the item that owns it.
					MenuItem aspectRatioItem = menu.findItem(R.id.btn_stb_aspect_ratio);
					SubMenu aspectRatioMenu = aspectRatioItem.getSubMenu();
					MenuItem firstItem = aspectRatioMenu.getItem();
					menuHolder.menu.performIdentifierAction(firstItem.getItemId(), 0);
					wasHandled = true;
					break;
				case "APP_ACTION_OPEN_SETTINGS":
					AppDialogs.launchSettingsWithPassword(context);
					wasHandled = true;
					break;
				case "APP_ACTION_OPEN_KEYBOARD":
					keyboard.open(false);
					wasHandled = true;
					break;
				case "APP_ACTION_APP_EXIT":
					AppDialogs.showExitDialogAsync(context);
					wasHandled = true;
					break;
                case "APP_ACTION_PREV_SUBTITLE":
                    // -1 and 1 step to the previous or next subtitle or audio track.
                    ctrl.changeSubtitleTrack(-1);
                    wasHandled = true; break;
                case "APP_ACTION_NEXT_SUBTITLE":
                    ctrl.changeSubtitleTrack(1);
                    wasHandled = true; break;
                case "APP_ACTION_NEXT_AUDIO_LANG":
                    ctrl.changeAudioTrack(1);
                    wasHandled = true; break;
                case "APP_ACTION_PREV_AUDIO_LANG":
                    ctrl.changeAudioTrack(-1);
                    wasHandled = true; break;
                default:
                    break;
			}
		}
		if (wasHandled)
			return true;
		
		// Any other mapped action, including plain button names, goes to the browser after
		// firmware translation. The key is consumed even when the browser is gone.
		if (action != null)
		{
			Optional<EmuWebView> browser = getBrowser();
			if (browser.isPresent())
				Optional.ofNullable(browser.value.getWebViewId());
			EmuWebView theBrowser = getBrowser().value;
			if (theBrowser != null)
				theBrowser.fireEventAsync(translateAction(action));
			return true;
		}
		if (event != null)
		{
			event.getDeviceId();
			event.getKeyCode();
            event.getMetaState();
			event.getCharacters();
			event.getAction();
			event.getNumber();
			event.getScanCode();

			// An unmapped key on mode 1 is consumed with no action, so the fallbacks below run
			// only for the other modes.
			if (mode == 1) return true;
			if (keyNames.containsKey(keyCode))
			{
				String text = keyNames.get(keyCode);
				action = translateAction(text);
			}
			else
			{
				// Keys missing from keyNames are looked up in the device's character map, using
				// the current meta state. A result of 0 means no character, and then no candidate
				// action is built.
				KeyCharacterMap characterMap = KeyCharacterMap.load(event.getDeviceId());
				int character = characterMap.get(event.getKeyCode(), event.getMetaState());
				if (character > 0)
				{
					// The character is passed twice, along with the Alt, Ctrl and Shift states.
					// The combo's string form becomes the candidate action.
					KeyCombo combo = new KeyCombo(character, character, event.isAltPressed(), event.isCtrlPressed(), event.isShiftPressed());
					action = combo.toString();
				}
			}
			
			if (action != null)
			{
				// Only a candidate that starts with "{" and ends with "}" is sent, as an event on
				// the UI thread. Any other candidate is consumed without being sent.
				if (action.startsWith("{") && action.endsWith("}"))
				{
					EmuWebView theBrowser = getBrowser().value;
					if (theBrowser != null)
						runScriptOnUi(action, theBrowser);
					return true;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Empty once the soft reference has been cleared. Callers read .value and check it for null.
	 */
	public final Optional<EmuWebView> getBrowser()
	{
		return Optional.ofNullable(browserRef.get());
	}
	
	/**
	 * Rebuilds remotesByDevice from the database. Remotes are registered before any key is added,
	 * so every key's mapping already exists when addKeyMapping looks it up. A missing query result
	 * counts as an empty list.
	 */
	public void reloadRemotes()
	{
		List<RemoteControlEntity> list;
		Optional remotes = ((BaseDao)database).queryFor(RemoteControlEntity.class);
		if (remotes.isPresent())
			list = ((ResultList) remotes.get()).toList();
		else
			list = new ArrayList<RemoteControlEntity>();
		// Clearing first drops mappings for devices whose remote row no longer exists.
		remotesByDevice.clear();
		for(RemoteControlEntity remote : list)
		{
			registerRemote(remote);
		}
		Optional keys = ((BaseDao)database).queryFor(RcKeyEntity.class);
		// flatten the optional key list into a single iterator
		ElementStream rows = (keys.isPresent() ? Optional.ofNullable(((ResultList) keys.value).toList()) : Optional.EMPTY).asStream();
		// Expands each list produced by rows into its elements via ElementStream.of. When the key
		// query returned nothing, the loop does not run.
		Iterator iterator = new FlatMappingIterator(rows.iterator, (Function<List, ElementStream>) ElementStream::of);
		while (iterator.hasNext())
		{
			addKeyMapping(list, (RcKeyEntity) iterator.next());
		}
	}

    /**
     * Returns an empty string, never null, when the browser is gone, it has no firmware object, or
     * mapAction yields null.
     */
    public final String translateAction(String action)
    {
        Optional<EmuWebView> browser = getBrowser();
        Optional firmware = browser.isPresent() ? Optional.ofNullable(browser.value.getFirmwareObject()) : Optional.EMPTY;
        Object translated = (firmware.isPresent() ? Optional.ofNullable(translate(action, (Firmware) firmware.value)) : Optional.EMPTY).value;
        action = (String) (translated == null ? "" : translated);
        return action;
    }

    public static String translate(String action, Firmware firmware)
	{
		return firmware.mapAction(action);
	}
	
	/**
	 * Posts fireEvent to the activity's UI thread. Exceptions thrown while posting are logged at
	 * debug level; exceptions raised later inside fireEvent are not caught here.
	 */
	public static void runScriptOnUi(final String action, final EmuWebView theBrowser)
	{
		try
		{
			theBrowser.activity.runOnUiThread( () -> theBrowser.fireEvent(action));
		}
		catch (Exception e)
		{
			Timber.Forest.d(String.valueOf(e), new Object[0]);
		}
		
	}
	
	/**
	 * Per-device tables keyed by Android key code, with pendingPress read on mode 0, singlePress
	 * on mode 1 and longPress on mode 2. A key that has both single and long rows holds "-ignore-"
	 * in pendingPress.
	 */
	public static class RemoteMapping
	{
		public RemoteMapping()
		{
			this.pendingPress = new HashMap<Integer, String>();
			this.singlePress = new HashMap<Integer, String>();
			this.longPress = new HashMap<Integer, String>();
		}
		public HashMap<Integer, String> singlePress;
		public HashMap<Integer, String> pendingPress;
		public HashMap<Integer, String> longPress;
	}

	public static class KeyListHolder
	{
		public KeyListHolder(RcKeyEntity[] init)
		{
			// Arrays.asList gives a fixed-size list. Copying it into an ArrayList lets the seeding
			// methods append to it.
			keys = new ArrayList<RcKeyEntity>(Arrays.asList(init));
		}
		public List<RcKeyEntity> keys;
	}


	/**
	 * Runs one-off key inserts for every version from lowestVersion to highestVersion inclusive.
	 * Nothing happens when the bounds are equal or reversed, or when the "-predefined-" remote is
	 * missing. Example: going from 1007000 to 1011090 reaches case 1007120 and inserts the
	 * defaults. The 1011090 case is skipped because 1007000 / 10 is 100700.
	 */
	public static void insertKeysInRange(DatabaseSession db, int lowestVersion, int highestVersion)
	{
		final KeyListHolder keyList = new KeyListHolder(new RcKeyEntity[0]);
		final RemoteControlEntity predefinedRemote = ((BaseDao)db).findUnique
				(RemoteControlEntity.class, DBRemoteControlDao.Properties.Name.eq("-predefined-"));
		if (predefinedRemote != null)
		{
			if (lowestVersion < highestVersion)
			{
				for(int version = lowestVersion; version <= highestVersion; ++version)
				{
					switch(version)
					{
                        // Reached whenever lowestVersion <= 1007120 <= highestVersion and the two
                        // bounds differ.
                        case 1007120:
                            insertDefaultKeys(db, keyList, predefinedRemote);
                            break;
                        // Applies only when upgrading from 1011080 to 1011089, because
                        // lowestVersion / 10 == 101108 there (1011085 / 10 = 101108). Such a start
                        // is above 1007120, so at most one case runs and keyList is never inserted
                        // twice.
                        case 1011090:
                            if (lowestVersion / 10 == 101108)
                                insertDefaultKeys(db, keyList, predefinedRemote);
                            break;
					}

				}
			}
		}
		else
		{
			Timber.Forest.d("Default remote control DB entry not found! Is app initialized correctly?", new Object[0]);
		}
	}

	/**
	 * Adds ENTER and DPAD_CENTER as long presses for the app menu and short presses for BTN_OK.
	 * addKeyMapping then ignores their mode 0 event and sends BTN_OK on mode 1. Both play keys map
	 * to play/pause on mode 0.
	 */
	public static void insertDefaultKeys(DatabaseSession db, final KeyListHolder keyList, final RemoteControlEntity predefinedRemote)
	{
		RcKeyEntity key;
		key = new RcKeyEntity(null, KeyEvent.KEYCODE_ENTER, "APP_ACTION_MENU", true, true, predefinedRemote.id);
		keyList.keys.add(key);
        key = new RcKeyEntity(null, KeyEvent.KEYCODE_DPAD_CENTER, "APP_ACTION_MENU", true, true, predefinedRemote.id);
        keyList.keys.add(key);
        key = new RcKeyEntity(null, KeyEvent.KEYCODE_ENTER, "BTN_OK", false, true, predefinedRemote.id);
        keyList.keys.add(key);
        key = new RcKeyEntity(null, KeyEvent.KEYCODE_DPAD_CENTER, "BTN_OK", false, true, predefinedRemote.id);
        keyList.keys.add(key);
        key = new RcKeyEntity(null, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "BTN_VIDEO_PLAY_PAUSE", false, true, predefinedRemote.id);
        keyList.keys.add(key);
        key = new RcKeyEntity(null, KeyEvent.KEYCODE_MEDIA_PLAY, "BTN_VIDEO_PLAY_PAUSE", false, true, predefinedRemote.id);
        keyList.keys.add(key);

		// Inserts every row in keyList, including any added by an earlier call with the same holder.
		for(RcKeyEntity row : keyList.keys)
			db.insert(row);
	}
}
