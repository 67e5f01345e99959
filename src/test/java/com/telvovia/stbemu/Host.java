package com.telvovia.stbemu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlano.GetPortalTask;
import com.telvovia.comet.emu.pro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.media.MediaDescription;
import stubs.updates.UpdateServer;

import unnamed.AppContext;
import unnamed.ConfigSource;
import unnamed.Eventing;
import unnamed.Player;
import unnamed.PlayerEvent;
import unnamed.ServerApi;
import unnamed.StreamInfo;
import unnamed.SwitchablePlayer;

/**
 * The host's side of the app under Robolectric: launches the launcher activity as Android does,
 * prints what the screen shows as it changes, and does what a user, the system or the WebView
 * engine would do for one typed command.
 */
public final class Host {

    static final String HELP = "commands: key NAME [DEVICE] | back | menu [ITEM] | js [NAME =] OBJ.METHOD(ARGS) | load URL | request URL"
            + " | error CODE [URL [DESCRIPTION]] | type TEXT | click BUTTON | ok | cancel | allow | deny | start CLASS | screen | wait SECONDS | quit"
            + " (a URL may be relative to the portal's)";

    final PrintStream out;
    public ActivityController<? extends Activity> controller;
    public Activity activity;
    private Set<String> shown = new LinkedHashSet<>();
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest permissionSeen;
    private long clock = System.nanoTime();
    /** What the page's script keeps of the objects returned by the calls it makes (js NAME = ...). */
    private final Map<String, Object> named = new HashMap<>();
    private String trackerSeen = "";
    private HandlerThread bridge;
    /** The activities started for a result, in front of the launcher activity, the last in front. */
    private final List<Front> fronts = new ArrayList<>();
    /** The media players the app made: the device decodes for them. */
    private static final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());

    /** Set once the launch is done: an activity started after it comes in front. */
    private boolean launched;

    private static final class Front {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final Activity below;
        /** Started for a result: the one below gets it, and was not stopped. */
        final boolean forResult;

        Front(ActivityController<? extends Activity> controller, Intent request, Activity below, boolean forResult) {
            this.controller = controller;
            this.request = request;
            this.below = below;
            this.forResult = forResult;
        }
    }

    public Host(PrintStream out) {
        this.out = out;
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The activity the manifest names for the launcher, or null while it is not built. */
    public static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        return Class.forName(launcherIntent().getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Points the active profile at the given portal. */
    public static void setPortalUrl(String url) {
        ConfigSource config = AppContext.component.configProvider.getActiveConfig();
        config.setPortalUrl(url);
        AppContext.component.databaseSession.save(config);
    }

    /** Sets a field of the active profile, as its settings screen would, e.g. media_player or fix_ajax. */
    public static void setProfile(String field, String value) throws ReflectiveOperationException {
        setField(AppContext.component.configProvider.getActiveConfig(), field, value);
    }

    /** Sets a field of the application settings row, as the settings screen would, e.g. rc_password. */
    public static void setSetting(String field, String value) throws ReflectiveOperationException {
        setField(AppContext.component.configProvider.getConfig(), field, value);
    }

    private static void setField(Object row, String field, String value) throws ReflectiveOperationException {
        Field f = row.getClass().getField(field);
        f.set(row, convert(value, f.getType()));
        AppContext.component.databaseSession.save(row);
    }

    /**
     * Starts the launcher activity from the launcher intent: create, start, resume; prints each progress message.
     * The stand-in update server runs first (on -Dstbemu.update.port=PORT if given), and the app's update server
     * and the portal list task point at it unless their URLs are given.
     */
    public Host launch() throws ClassNotFoundException, IOException {
        String updates = UpdateServer.start(Integer.getInteger("stbemu.update.port", 0));
        if (System.getProperty(ServerApi.URL_PROPERTY) == null) System.setProperty(ServerApi.URL_PROPERTY, updates);
        if (System.getProperty(GetPortalTask.URL_PROPERTY) == null) System.setProperty(GetPortalTask.URL_PROPERTY, updates + "stb/api/dns.php");
        out.println("update server: " + updates);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(Host::decode);
        // The players' state events, in order with the page's scripts, each with the engine then current.
        Eventing.instance().subscribe(e -> PageShadow.record(new Object[]{e, engine()}));
        controller = Robolectric.buildActivity(launcherActivity(), launcherIntent()).create();
        activity = controller.get();
        TextView message = activity.findViewById(R.id.splash_message);
        if (message != null) {
            message.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) out.println("progress: " + s);
                }
            });
        }
        controller.start().postCreate(null).resume().visible();
        settle();
        launched = true;
        return this;
    }

    /** Runs what is due on the main looper, with the clock moved on as far as real time went. */
    public void settle() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, now - clock), TimeUnit.NANOSECONDS);
        clock = now;
        report();
    }

    /** Settles until the check holds or the time is up. */
    public boolean waitFor(BooleanSupplier check, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !check.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            settle();
        }
        return check.getAsBoolean();
    }

    /** Does the typed commands until "quit" or the end of input, printing what changes meanwhile. */
    public void serve(InputStream in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) lines.add(line.trim());
            } catch (IOException ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        for (String line; !"quit".equals(line = lines.poll(100, TimeUnit.MILLISECONDS)); settle()) {
            if (line != null && !line.isEmpty()) command(line);
        }
        controller.pause().stop().destroy();
        settle();
        out.println("closed");
    }

    /** Does one typed command. */
    public void command(String line) {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        try {
            switch (parts[0]) {
                case "key": key(arg); break;
                case "back": key("BACK"); break;
                case "menu": menu(arg); break;
                case "js": js(arg); break;
                case "load": load(arg); break;
                case "request": request(arg); break;
                case "error": error(arg); break;
                case "type": type(arg); break;
                case "click": click(arg); break;
                case "ok": dialogButton(DialogInterface.BUTTON_POSITIVE); break;
                case "cancel": dialogButton(DialogInterface.BUTTON_NEGATIVE); break;
                case "allow": answerPermission(true); break;
                case "deny": answerPermission(false); break;
                case "start": start(arg); break;
                case "screen": shown.clear(); break;
                case "wait": waitFor(() -> false, (long) (Double.parseDouble(arg) * 1000)); break;
                default: out.println(HELP);
            }
        } catch (Exception e) {
            out.println("failed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
        settle();
    }

    // ---- what the screen shows

    private void report() {
        if (activity == null) return;
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) out.println("start activity: " + describe(i));
        }
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode >= 0 || launched) open(r.intent, r.requestCode >= 0);
        }
        if (!fronts.isEmpty() && activity.isFinishing()) closeFront();
        List<String> objects = new ArrayList<>();
        for (Object seen : PageShadow.take()) {
            String line = seen instanceof String ? (String) seen : null;
            if (seen instanceof Object[]) {
                PlayerEvent e = (PlayerEvent) ((Object[]) seen)[0];
                String engine = (String) ((Object[]) seen)[1];
                out.println("player: " + (e.consumed ? "state " + e.type + ", the auto player moves on to " + engine : engine + " state " + e.type));
            } else if (line.startsWith("object: ")) {
                objects.add(line.substring(8));
            } else {
                out.println(line.length() > 300 ? line.substring(0, 300).replaceAll("\\s+", " ") + "..." : line.replaceAll("\\s+", " "));
            }
        }
        if (!objects.isEmpty()) out.println("objects: " + String.join(", ", objects));
        StreamInfo list = AppContext.component.appServices.streamInfo;
        String tracker = list.getItems().isEmpty() ? "" : "tracker: type " + list.getType() + ", " + list.getItems();
        if (!tracker.equals(trackerSeen)) out.println(tracker.isEmpty() ? "tracker: empty" : tracker);
        trackerSeen = tracker;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            out.println("service: " + describe(i));
            runService(i);
        }
        ShadowActivity.PermissionsRequest p = shadowOf(activity).getLastRequestedPermission();
        if (p != null && p != permissionSeen) {
            permissionSeen = p;
            out.println("permission request " + p.requestCode + ": " + String.join(", ", p.requestedPermissions));
        }
        Set<String> now = screen();
        for (String line : shown) if (!now.contains(line)) out.println("gone: " + line);
        for (String line : now) if (!shown.contains(line)) out.println("screen: " + line);
        shown = now;
    }

    private Set<String> screen() {
        Set<String> lines = new LinkedHashSet<>();
        if (activity.isFinishing()) lines.add("finishing");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                lines.add("fragment " + name(f.getId()) + ": " + f.getClass().getSimpleName()
                        + (f.isVisible() && f.getView().isShown() ? " shown" : " hidden")
                        + (f.getArguments() != null ? " " + f.getArguments() : ""));
            }
        }
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof WebView) {
                lines.add("web: " + shadowOf((WebView) v).getLastLoadedUrl() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            } else if (v instanceof DrawerLayout) {
                lines.add("drawer: " + (((DrawerLayout) v).isDrawerOpen(Gravity.START) ? "open" : "closed"));
            } else if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 && v.getId() != R.id.splash_message) {
                lines.add(text((TextView) v) + checkMark(v) + (v.isEnabled() ? "" : " (disabled)"));
            }
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            StringBuilder sb = new StringBuilder("dialog:");
            for (View v : views(dialog.getWindow().getDecorView())) {
                if (v instanceof TextView && v.isShown() && (v instanceof EditText || ((TextView) v).length() > 0)) {
                    sb.append(' ').append(text((TextView) v));
                }
            }
            lines.add(sb.toString());
        }
        return lines;
    }

    /** For the first text of a list row with a check box: the box's state. */
    private static String checkMark(View text) {
        View row = text;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        if (!(row.getParent() instanceof AbsListView)) return "";
        List<View> inRow = views(row);
        for (View v : inRow) {
            if (v instanceof CheckBox) {
                for (View t : inRow) if (t instanceof TextView && !(t instanceof CheckBox)) return t == text ? (((CheckBox) v).isChecked() ? " [x]" : " [ ]") : "";
            }
        }
        return "";
    }

    /** The dialog in front: the last shown that still shows. */
    private static Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) return dialogs.get(i);
        return null;
    }

    private static String text(TextView v) {
        return v instanceof EditText ? "[field: " + v.getText() + "]" : v instanceof Button ? "[" + v.getText() + "]" : "\"" + v.getText() + "\"";
    }

    private static String describe(Intent i) {
        String s = i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
        return i.getExtras() != null ? s + " " + i.getExtras() : s;
    }

    private String name(int id) {
        try {
            return id == 0 ? "-" : id >>> 24 == 0 ? "0x" + Integer.toHexString(id) : activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

    /** The views under root, in layout order. */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>(Collections.singletonList(root));
        if (root instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) root).getChildCount(); c++) all.addAll(views(((ViewGroup) root).getChildAt(c)));
        }
        return all;
    }

    /** The engine that plays: the current player, or the one the auto player uses. */
    private static String engine() {
        Object p = AppContext.component.getPlayerContext().getCurrentPlayer();
        if (p instanceof SwitchablePlayer && ((SwitchablePlayer) p).player != null) p = ((SwitchablePlayer) p).player;
        return p == null ? "none" : p.getClass().getSimpleName();
    }

    /**
     * An activity of the app started for a result, or started after the launch, comes in front; the
     * user's input goes to it. One started without a result stops the one below. The launcher
     * activity (single task) started again takes the intent, and those above it close.
     */
    private void open(Intent intent, boolean forResult) {
        Class<?> type;
        try {
            type = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            return;
        }
        if (!Activity.class.isAssignableFrom(type)) return;
        if (!fronts.isEmpty() && type == controller.get().getClass()) {
            while (!fronts.isEmpty()) fronts.remove(fronts.size() - 1).controller.pause().stop().destroy();
            activity = controller.get();
            controller.restart().newIntent(intent).resume();
            shown.clear();
            out.println("in front: " + type.getSimpleName());
            return;
        }
        if (!forResult) front().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        fronts.add(new Front(c, intent, activity, forResult));
        activity = c.get();
        shown.clear();
        out.println("in front: " + type.getSimpleName());
    }

    /** The controller of the activity in front. */
    private ActivityController<? extends Activity> front() {
        return fronts.isEmpty() ? controller : fronts.get(fronts.size() - 1).controller;
    }

    /** The front activity finished: the one below gets its result, or starts again. */
    private void closeFront() {
        Front f = fronts.remove(fronts.size() - 1);
        int code = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        f.controller.pause().stop().destroy();
        activity = f.below;
        if (!f.forResult) {
            front().restart().resume();
            out.println("in front: " + activity.getClass().getSimpleName());
            return;
        }
        out.println("result to " + activity.getClass().getSimpleName() + ": " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "canceled" : code));
        shadowOf(activity).receiveResult(f.request, code, data);
    }

    /** A service the app starts does its start work, as Android runs it (a service that is only bound has none). */
    private static void runService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (type.getMethod("onStartCommand", Intent.class, int.class, int.class).getDeclaringClass() != Service.class) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        } catch (ReflectiveOperationException | ClassCastException | NullPointerException e) {
            // not a service of the app
        }
    }

    /**
     * Starts a class of the app by name, as the system or the program that loads the app would: an
     * activity comes in front, an AsyncTask without parameters runs and its result is printed.
     */
    private void start(String name) throws Exception {
        Class<?> type = Class.forName(name);
        if (Activity.class.isAssignableFrom(type)) {
            open(new Intent(activity, type), false);
        } else {
            Object result = ((AsyncTask) type.getConstructor().newInstance()).execute((Object[]) new Void[0]).get(60, TimeUnit.SECONDS);
            out.println("task: " + type.getSimpleName() + " gave " + result);
        }
    }

    // ---- the user and the system

    /** A key press as the system delivers it (flagged as from the system), from the named input device when given. */
    private void key(String arg) {
        String[] p = arg.split("\\s+", 2);
        String name = p[0];
        String n = name.toUpperCase();
        int code = n.matches("\\d+") ? Integer.parseInt(n) : KeyEvent.keyCodeFromString(n.startsWith("KEYCODE_") ? n : "KEYCODE_" + n);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            out.println("unknown key: " + name);
            return;
        }
        // Keys go to the window in front: a showing dialog, else the activity.
        Window.Callback target = dialog() != null ? dialog() : activity;
        // A key takes the window out of touch mode: the system gives the focus to its default view.
        View decor = (dialog() != null ? dialog().getWindow() : activity.getWindow()).getDecorView();
        if (decor.findFocus() == null) decor.restoreDefaultFocus();
        // A person types slower than a frame: the views added since the last one are laid out first.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM);
            if (p.length > 1) shadowOf(event).setDevice(ShadowInputDevice.makeInputDeviceNamed(p[1]));
            target.dispatchKeyEvent(event);
        }
    }

    /**
     * Picks a toolbar or options menu item, or one in their submenus, by title or id name; without
     * one, lists them all. A submenu is opened as a tap opens it, so its action provider fills it.
     */
    private void menu(String wanted) {
        List<Menu> menus = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof Toolbar) menus.add(((Toolbar) v).getMenu());
        }
        Menu options = shadowOf(activity).getOptionsMenu();
        if (options != null) menus.add(options);
        for (Menu menu : menus) {
            if (menu(menu, menu == options, wanted, "")) return;
        }
        if (!wanted.isEmpty()) out.println("no menu item: " + wanted);
    }

    private boolean menu(Menu menu, boolean options, String wanted, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (wanted.isEmpty()) {
                out.println("menu item: " + indent + item.getTitle() + (item.isChecked() ? " (checked)" : "") + (item.isEnabled() ? "" : " (disabled)"));
            } else if (String.valueOf(item.getTitle()).equalsIgnoreCase(wanted) || name(item.getItemId()).equals(wanted)) {
                if (options) activity.onOptionsItemSelected(item);
                else tap(menu, item);
                Player player = AppContext.component.getPlayerContext().getCurrentPlayer();
                out.println("picked: " + item.getTitle() + (player == null ? "" : "; player " + AppContext.component.getPlayerContext().getCurrentPlayerId() + ", aspect " + player.getAspectMode()));
                return true;
            }
            if (item.hasSubMenu() || item.getActionProvider() != null && item.getActionProvider().hasSubMenu()) {
                tap(menu, item);
                if (menu(item.getSubMenu(), false, wanted, indent + "  ")) return true;
            }
        }
        return false;
    }

    /** A tap on a shown menu's item, as the menu's popup hands it on (items may share an id). */
    private static void tap(Menu menu, MenuItem item) {
        ReflectionHelpers.callInstanceMethod(menu, "performItemAction",
                ReflectionHelpers.ClassParameter.from(MenuItem.class, item), ReflectionHelpers.ClassParameter.from(int.class, 0));
    }

    private void type(String text) {
        Dialog dialog = dialog();
        for (View v : views((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView())) {
            if (v instanceof EditText && v.isShown()) {
                ((EditText) v).setText(text);
                return;
            }
        }
        out.println("no field to type in");
    }

    /**
     * Clicks the shown button whose text holds the given words, or whose id name is given; else the
     * shown list row with a text that holds them.
     */
    private void click(String label) {
        Dialog dialog = dialog();
        List<View> shownViews = views((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView());
        for (View v : shownViews) {
            if (v instanceof Button && v.isShown() && (((Button) v).getText().toString().toLowerCase().contains(label.toLowerCase())
                    || name(v.getId()).equals(label))) {
                v.performClick();
                return;
            }
        }
        for (View v : shownViews) {
            if (v instanceof AbsListView && v.isShown() && clickRow((AbsListView) v, label.toLowerCase())) return;
        }
        out.println("no button: " + label);
    }

    /** Clicks the first row of the list with a text that holds the label, the list moved from its top as the remote's keys would move it. */
    private static boolean clickRow(AbsListView list, String label) {
        if (list.getFirstVisiblePosition() != 0) scroll(list, 0);
        for (int first = -1; first != list.getFirstVisiblePosition(); scroll(list, first + Math.max(1, list.getChildCount() - 1))) {
            first = list.getFirstVisiblePosition();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                for (View t : views(row)) {
                    if (t instanceof TextView && t.isShown() && ((TextView) t).getText().toString().toLowerCase().contains(label)) {
                        if (!row.performClick()) list.performItemClick(row, first + i, list.getItemIdAtPosition(first + i));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void scroll(AbsListView list, int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private void dialogButton(int which) {
        Dialog dialog = dialog();
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
        if (button == null || !button.isShown()) {
            out.println("no such dialog button");
            return;
        }
        button.performClick();
    }

    /** The system's permission dialog: the answer goes to the activity. */
    private void answerPermission(boolean granted) {
        ShadowActivity.PermissionsRequest p = shadowOf(activity).getLastRequestedPermission();
        if (p == null) {
            out.println("no permission request");
            return;
        }
        int[] results = new int[p.requestedPermissions.length];
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, results);
    }

    // ---- the WebView engine

    private WebView webView() {
        for (View v : views((fronts.isEmpty() ? activity : fronts.get(0).below).getWindow().getDecorView())) {
            if (v instanceof WebView) return (WebView) v;
        }
        throw new IllegalStateException("no web view on screen");
    }

    /** A call of a registered JavaScript object's method, as the page's script makes it. */
    private void js(String call) throws Exception {
        String keep = null;
        if (call.matches("\\w+\\s*=[^=].*")) {
            keep = call.substring(0, call.indexOf('=')).trim();
            call = call.substring(call.indexOf('=') + 1).trim();
        }
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        if (dot < 0 || open < dot || !call.endsWith(")")) {
            out.println("usage: js OBJECT.METHOD(ARG, ...)");
            return;
        }
        String object = call.substring(0, dot);
        String method = call.substring(dot + 1, open);
        List<String> args = splitArgs(call.substring(open + 1, call.length() - 1));
        Object target = named.containsKey(object) ? named.get(object) : shadowOf(webView()).getJavascriptInterface(object);
        if (target == null) {
            out.println("js: " + object + " is not defined");
            return;
        }
        // Android lists a class's methods in dex order (by name, then return and parameter type
        // descriptors), and the WebView calls the first one that fits.
        Method[] methods = target.getClass().getMethods();
        Arrays.sort(methods, Comparator.comparing(Host::dexOrder));
        for (Method m : methods) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class) && m.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) values[i] = convert(args.get(i), m.getParameterTypes()[i]);
                Object[] result = new Object[2];
                // The WebView calls the page's Java objects on its own bridge thread, which has a looper.
                if (bridge == null) {
                    bridge = new HandlerThread("JavaBridge");
                    bridge.start();
                }
                CountDownLatch done = new CountDownLatch(1);
                new Handler(bridge.getLooper()).post(() -> {
                    try {
                        result[0] = m.invoke(target, values);
                    } catch (Exception e) {
                        result[1] = e;
                    }
                    done.countDown();
                });
                // The main thread runs on meanwhile, as on a device: the call may wait for work it posts there.
                while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle();
                if (result[1] != null) throw (Exception) result[1];
                if (keep != null) named.put(keep, result[0]);
                out.println("js: " + (keep != null ? keep + " = " : "") + (m.getReturnType() == void.class ? "undefined" : String.valueOf(result[0])));
                return;
            }
        }
        out.println("js: " + object + "." + method + " with " + args.size() + " arguments is not a function");
    }

    private static String dexOrder(Method m) {
        StringBuilder key = new StringBuilder(m.getName()).append('(').append(m.getReturnType().descriptorString());
        for (Class<?> type : m.getParameterTypes()) key.append(type.descriptorString());
        return key.toString();
    }

    /** The arguments of a call, split at the commas outside quotes. */
    private static List<String> splitArgs(String s) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (char c : s.toCharArray()) {
            if (quote == 0 && c == ',') {
                args.add(cur.toString().trim());
                cur.setLength(0);
                continue;
            }
            if (quote == 0 && (c == '"' || c == '\'')) quote = c;
            else if (c == quote) quote = 0;
            cur.append(c);
        }
        if (!cur.toString().trim().isEmpty() || !args.isEmpty()) args.add(cur.toString().trim());
        return args;
    }

    /** A JavaScript literal as the Java parameter type, as the WebView's bridge converts it. */
    private static Object convert(String literal, Class<?> type) {
        boolean quoted = literal.length() >= 2 && "\"'".indexOf(literal.charAt(0)) >= 0 && literal.endsWith(literal.substring(0, 1));
        String s = quoted ? literal.substring(1, literal.length() - 1) : literal;
        if (type == int.class || type == Integer.class) return (int) Double.parseDouble(s);
        if (type == long.class || type == Long.class) return (long) Double.parseDouble(s);
        if (type == double.class || type == Double.class) return Double.parseDouble(s);
        if (type == float.class || type == Float.class) return Float.parseFloat(s);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
        return !quoted && s.equals("null") ? null : s;
    }

    /** A page load: the engine tells the clients it started, progressed and finished. */
    private void load(String url) {
        url = resolve(url);
        WebView view = webView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        if (shadowOf(view).getWebChromeClient() != null) shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    /** A resource request: the engine asks the client whether it answers it. */
    private void request(String url) throws IOException {
        url = resolve(url);
        WebView view = webView();
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(url, false));
        if (response == null) {
            out.println("request: " + url + " not intercepted");
            return;
        }
        StringBuilder body = new StringBuilder();
        int lines = 0;
        if (response.getData() != null) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(response.getData(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; lines++) if (lines < 6) body.append(l).append('\n');
            }
        }
        out.println("request: " + url + ": " + response.getStatusCode() + " " + response.getMimeType() + ", " + lines + " lines");
        out.print(body + (lines > 6 ? "...\n" : ""));
    }

    /** A load error: the engine reports it to the client. */
    private void error(String arg) {
        String[] p = arg.split("\\s+", 3);
        int code = Integer.parseInt(p[0]);
        WebView view = webView();
        String url = p.length > 1 ? resolve(p[1]) : shadowOf(view).getLastLoadedUrl();
        String description = p.length > 2 ? p[2] : "net::ERR_FAILED";
        shadowOf(view).getWebViewClient().onReceivedError(view, request(url, true), new WebResourceError() {
            public int getErrorCode() {
                return code;
            }

            public CharSequence getDescription() {
                return description;
            }
        });
    }

    /** A URL relative to the active profile's portal made absolute. */
    private static String resolve(String url) {
        if (url.matches("[a-zA-Z][\\w+.-]*:.*")) return url;
        return URI.create(AppContext.component.configProvider.getActiveConfig().getPortalUrl().trim()).resolve(url).toString();
    }

    // ---- the device's media decoder

    /**
     * What the device's decoder finds at a stream's address, as the engine stand-ins find it
     * (stubs.media.MediaDescription): media of its length; a stream that does not answer never
     * gets prepared, and its player reports an I/O error, as a device's media player does.
     */
    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        MediaDescription stream = MediaDescription.find(ReflectionHelpers.getField(source, "dataSource"));
        if (stream != null) return new ShadowMediaPlayer.MediaInfo((int) stream.durationMs, 50);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (ShadowMediaPlayer p : new ArrayList<>(players)) {
                if (source.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PREPARING) {
                    p.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }, 50);
        return new ShadowMediaPlayer.MediaInfo(0, -1);
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
