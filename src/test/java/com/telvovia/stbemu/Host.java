package com.telvovia.stbemu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvovia.comet.emu.pro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

import unnamed.AppContext;
import unnamed.ConfigSource;
import unnamed.Eventing;
import unnamed.PlayerEvent;
import unnamed.StreamInfo;
import unnamed.SwitchablePlayer;

/**
 * The host's side of the app under Robolectric: launches the launcher activity as Android does,
 * prints what the screen shows as it changes, and does what a user, the system or the WebView
 * engine would do for one typed command.
 */
public final class Host {

    static final String HELP = "commands: key NAME | back | menu [ITEM] | js [NAME =] OBJ.METHOD(ARGS) | load URL | request URL"
            + " | error CODE [URL [DESCRIPTION]] | type TEXT | click BUTTON | ok | cancel | allow | deny | screen | wait SECONDS | quit"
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

    private static final class Front {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final Activity below;

        Front(ActivityController<? extends Activity> controller, Intent request, Activity below) {
            this.controller = controller;
            this.request = request;
            this.below = below;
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
        ConfigSource config = AppContext.component.configProvider.getActiveConfig();
        Field f = config.getClass().getField(field);
        f.set(config, convert(value, f.getType()));
        AppContext.component.databaseSession.save(config);
    }

    /** Starts the launcher activity from the launcher intent: create, start, resume; prints each progress message. */
    public Host launch() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(Host::decode);
        // The players' state events, in order with the page's scripts, each with the engine then current.
        Eventing.instance().subscribe(e -> PageShadow.record(new Object[]{e, engine()}));
        bindableServices();
        // The app's clock starts with the launch, after the services are made.
        clock = System.nanoTime();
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
        return this;
    }

    /** The system makes the app's services that are bound: each one's binder goes to the connections binding it. */
    private static void bindableServices() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent().setComponent(name));
            if (binder != null) shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        }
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
            if (r.requestCode >= 0) openForResult(r.intent);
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
                lines.add("web: " + shadowOf((WebView) v).getLastLoadedUrl());
            } else if (v instanceof DrawerLayout) {
                lines.add("drawer: " + (((DrawerLayout) v).isDrawerOpen(Gravity.START) ? "open" : "closed"));
            } else if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 && v.getId() != R.id.splash_message) {
                lines.add(text((TextView) v));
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

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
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
            return id == 0 ? "-" : activity.getResources().getResourceEntryName(id);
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

    /** An activity of the app started for a result comes in front; the user's input goes to it. */
    private void openForResult(Intent intent) {
        Class<?> type;
        try {
            type = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            return;
        }
        if (!Activity.class.isAssignableFrom(type)) return;
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        fronts.add(new Front(c, intent, activity));
        activity = c.get();
        shown.clear();
        out.println("in front: " + type.getSimpleName());
    }

    /** The front activity finished: the one below gets its result. */
    private void closeFront() {
        Front f = fronts.remove(fronts.size() - 1);
        int code = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        f.controller.pause().stop().destroy();
        activity = f.below;
        out.println("result to " + activity.getClass().getSimpleName() + ": " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "canceled" : code));
        shadowOf(activity).receiveResult(f.request, code, data);
    }

    // ---- the user and the system

    private void key(String name) {
        String n = name.toUpperCase();
        int code = n.matches("\\d+") ? Integer.parseInt(n) : KeyEvent.keyCodeFromString(n.startsWith("KEYCODE_") ? n : "KEYCODE_" + n);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            out.println("unknown key: " + name);
            return;
        }
        // Keys go to the window in front: a showing dialog, else the activity.
        Window.Callback target = dialog() != null ? dialog() : activity;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Picks a toolbar or options menu item by title or id name; without one, lists them. */
    private void menu(String wanted) {
        List<Menu> menus = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof Toolbar) menus.add(((Toolbar) v).getMenu());
        }
        Menu options = shadowOf(activity).getOptionsMenu();
        if (options != null) menus.add(options);
        for (Menu menu : menus) {
            for (int i = 0; i < menu.size(); i++) {
                if (wanted.isEmpty()) {
                    out.println("menu item: " + menu.getItem(i).getTitle());
                } else if (String.valueOf(menu.getItem(i).getTitle()).equalsIgnoreCase(wanted) || name(menu.getItem(i).getItemId()).equals(wanted)) {
                    if (menu == options) activity.onOptionsItemSelected(menu.getItem(i));
                    else menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    return;
                }
            }
        }
        if (!wanted.isEmpty()) out.println("no menu item: " + wanted);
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

    /** Clicks the shown button whose text holds the given words, or whose id name is given. */
    private void click(String label) {
        Dialog dialog = dialog();
        for (View v : views((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView())) {
            if (v instanceof Button && v.isShown() && (((Button) v).getText().toString().toLowerCase().contains(label.toLowerCase())
                    || name(v.getId()).equals(label))) {
                v.performClick();
                return;
            }
        }
        out.println("no button: " + label);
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
        for (Method m : target.getClass().getMethods()) {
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
                done.await();
                if (result[1] != null) throw (Exception) result[1];
                if (keep != null) named.put(keep, result[0]);
                out.println("js: " + (keep != null ? keep + " = " : "") + (m.getReturnType() == void.class ? "undefined" : String.valueOf(result[0])));
                return;
            }
        }
        out.println("js: " + object + "." + method + " with " + args.size() + " arguments is not a function");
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
     * What the device's decoder finds at a stream's address: a stream on this machine that answers
     * is media of its length (a WAV file's, else a live stream's 0); one that does not answer
     * never gets prepared, and its player reports an I/O error, as a device's media player does.
     */
    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        String url = ReflectionHelpers.getField(source, "dataSource");
        try {
            URI uri = URI.create(url);
            if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
                c.setConnectTimeout(2000);
                if (c.getResponseCode() == 200) {
                    byte[] b;
                    try (InputStream in = c.getInputStream()) {
                        b = in.readAllBytes();
                    }
                    ByteBuffer wav = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
                    boolean riff = b.length > 44 && new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF");
                    return new ShadowMediaPlayer.MediaInfo(riff ? (int) (wav.getInt(40) * 1000L / wav.getInt(28)) : 0, 50);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // does not answer
        }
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
