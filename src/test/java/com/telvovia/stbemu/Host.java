package com.telvovia.stbemu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.ConfigSource;

/**
 * The host's side of the app under Robolectric: launches the launcher activity as Android does,
 * prints what the screen shows as it changes, and does what a user, the system or the WebView
 * engine would do for one typed command.
 */
public final class Host {

    static final String HELP = "commands: key NAME | back | menu [ITEM] | js OBJ.METHOD(ARGS) | load URL | request URL"
            + " | error CODE URL [DESCRIPTION] | type TEXT | ok | cancel | allow | deny | screen | quit";

    final PrintStream out;
    public ActivityController<? extends Activity> controller;
    public Activity activity;
    private Set<String> shown = new LinkedHashSet<>();
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest permissionSeen;
    private long clock = System.nanoTime();

    public Host(PrintStream out) {
        this.out = out;
    }

    /** The activity the manifest names for the launcher, or null while it is not built. */
    public static Class<? extends Activity> launcherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Points the active profile at the given portal. */
    public static void setPortalUrl(String url) {
        ConfigSource config = AppContext.component.configProvider.getActiveConfig();
        config.setPortalUrl(url);
        AppContext.component.databaseSession.save(config);
    }

    /** Starts the app's launcher activity from the launcher intent: create, start, resume. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(launcherActivity(), intent).create();
        activity = controller.get();
        TextView message = activity.findViewById(R.id.splash_message);
        if (message != null) {
            message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        out.println("progress: " + s);
                    }
                }
            });
        }
        controller.start().postCreate(null).resume().visible();
        settle();
        return this;
    }

    /** Runs what is due on the main looper, with the clock moved on as far as real time went. */
    public void settle() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, now - clock), TimeUnit.NANOSECONDS);
        clock = now;
        report();
    }

    /** Settles until the output stream's text satisfies the check or the time is up. */
    public boolean waitFor(java.util.function.BooleanSupplier check, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            settle();
        }
        return check.getAsBoolean();
    }

    /** Reads commands until "quit" or the end of input, printing what changes meanwhile. */
    public void serve(InputStream in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            if (line != null) {
                line = line.trim();
                if (line.equals("quit")) {
                    break;
                }
                if (!line.isEmpty()) {
                    command(line);
                }
            }
            settle();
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
                case "ok": dialogButton(DialogInterface.BUTTON_POSITIVE); break;
                case "cancel": dialogButton(DialogInterface.BUTTON_NEGATIVE); break;
                case "allow": answerPermission(true); break;
                case "deny": answerPermission(false); break;
                case "screen": shown.clear(); break;
                default: out.println(HELP);
            }
        } catch (Exception e) {
            Throwable t = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            out.println("failed: " + t);
        }
        settle();
    }

    // ---- what the screen shows

    private void report() {
        if (activity == null) {
            return;
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                out.println("start activity: " + describe(i));
            }
        }
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            out.println("service: " + describe(i));
        }
        ShadowActivity.PermissionsRequest p = shadowOf(activity).getLastRequestedPermission();
        if (p != null && p != permissionSeen) {
            permissionSeen = p;
            out.println("permission request " + p.requestCode + ": " + String.join(", ", p.requestedPermissions));
        }
        Set<String> now = screen();
        for (String line : shown) {
            if (!now.contains(line)) {
                out.println("gone: " + line);
            }
        }
        for (String line : now) {
            if (!shown.contains(line)) {
                out.println("screen: " + line);
            }
        }
        shown = now;
    }

    private Set<String> screen() {
        Set<String> lines = new LinkedHashSet<>();
        if (activity.isFinishing()) {
            lines.add("finishing");
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                lines.add("fragment " + name(f.getId()) + ": " + f.getClass().getSimpleName() + " "
                        + (f.isVisible() && f.getView().isShown() ? "shown" : "hidden")
                        + (f.getArguments() != null ? " " + f.getArguments() : ""));
            }
        }
        View root = activity.getWindow().getDecorView();
        for (View v : views(root)) {
            if (v instanceof WebView) {
                lines.add("web: " + shadowOf((WebView) v).getLastLoadedUrl());
            } else if (v instanceof DrawerLayout) {
                DrawerLayout d = (DrawerLayout) v;
                lines.add("drawer: " + (d.isDrawerOpen(android.view.Gravity.START) ? "open" : "closed"));
            } else if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 && v.getId() != R.id.splash_message) {
                lines.add(text((TextView) v));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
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

    private static String text(TextView v) {
        if (v instanceof EditText) {
            return "[field: " + v.getText() + "]";
        }
        if (v instanceof Button) {
            return "[" + v.getText() + "]";
        }
        return "\"" + v.getText() + "\"";
    }

    private static String describe(Intent i) {
        String s = i.getComponent() != null ? i.getComponent().getClassName() : String.valueOf(i.getAction());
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
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int c = 0; c < g.getChildCount(); c++) {
                all.addAll(views(g.getChildAt(c)));
            }
        }
        return all;
    }

    // ---- the user

    private void key(String name) {
        String n = name.toUpperCase();
        int code = n.matches("\\d+") ? Integer.parseInt(n) : KeyEvent.keyCodeFromString(n.startsWith("KEYCODE_") ? n : "KEYCODE_" + n);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            out.println("unknown key: " + name);
            return;
        }
        // Keys go to the window in front: a showing dialog, else the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Window.Callback target = dialog != null && dialog.isShowing() ? dialog : activity;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void menu(String wanted) {
        List<Menu> menus = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof Toolbar) {
                menus.add(((Toolbar) v).getMenu());
            }
        }
        Menu options = shadowOf(activity).getOptionsMenu();
        for (Menu menu : menus) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (wanted.isEmpty()) {
                    out.println("menu item: " + item.getTitle());
                } else if (matches(item, wanted)) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return;
                }
            }
        }
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                MenuItem item = options.getItem(i);
                if (wanted.isEmpty()) {
                    out.println("menu item: " + item.getTitle());
                } else if (matches(item, wanted)) {
                    activity.onOptionsItemSelected(item);
                    return;
                }
            }
        }
        if (!wanted.isEmpty()) {
            out.println("no menu item: " + wanted);
        }
    }

    private boolean matches(MenuItem item, String wanted) {
        return String.valueOf(item.getTitle()).equalsIgnoreCase(wanted) || name(item.getItemId()).equals(wanted);
    }

    private void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View v : views(root)) {
            if (v instanceof EditText && v.isShown()) {
                ((EditText) v).setText(text);
                return;
            }
        }
        out.println("no field to type in");
    }

    private void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof android.app.AlertDialog) || !dialog.isShowing()) {
            out.println("no dialog");
            return;
        }
        Button button = ((android.app.AlertDialog) dialog).getButton(which);
        if (button == null || !button.isShown()) {
            out.println("no such button");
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
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, results);
    }

    // ---- the WebView engine

    private WebView webView() {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof WebView) {
                return (WebView) v;
            }
        }
        throw new IllegalStateException("no web view on screen");
    }

    /** A call of a registered JavaScript object's method, as the page's script makes it. */
    private void js(String call) throws Exception {
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        if (dot < 0 || open < dot || !call.endsWith(")")) {
            out.println("usage: js OBJECT.METHOD(ARG, ...)");
            return;
        }
        String object = call.substring(0, dot);
        String method = call.substring(dot + 1, open);
        List<String> args = splitArgs(call.substring(open + 1, call.length() - 1));
        Object target = shadowOf(webView()).getJavascriptInterface(object);
        if (target == null) {
            out.println("js: " + object + " is not defined");
            return;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)
                    && m.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), m.getParameterTypes()[i]);
                }
                Object[] result = new Object[1];
                Exception[] failure = new Exception[1];
                // The WebView calls Java objects on its own bridge thread.
                Thread bridge = new Thread(() -> {
                    try {
                        result[0] = m.invoke(target, values);
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }, "JavaBridge");
                bridge.start();
                bridge.join();
                if (failure[0] != null) {
                    throw failure[0];
                }
                out.println("js: " + (m.getReturnType() == void.class ? "undefined" : String.valueOf(result[0])));
                return;
            }
        }
        out.println("js: " + object + "." + method + " with " + args.size() + " arguments is not a function");
    }

    private static List<String> splitArgs(String s) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (char c : s.toCharArray()) {
            if (quote != 0) {
                cur.append(c);
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                cur.append(c);
            } else if (c == ',') {
                args.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (cur.toString().trim().length() > 0 || !args.isEmpty()) {
            args.add(cur.toString().trim());
        }
        return args;
    }

    private static Object convert(String literal, Class<?> type) {
        boolean quoted = literal.length() >= 2 && (literal.charAt(0) == '"' || literal.charAt(0) == '\'')
                && literal.charAt(literal.length() - 1) == literal.charAt(0);
        String s = quoted ? literal.substring(1, literal.length() - 1) : literal;
        if (type == String.class) {
            return quoted || !s.equals("null") ? s : null;
        }
        if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(s);
        }
        if (type == long.class || type == Long.class) {
            return (long) Double.parseDouble(s);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(s);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(s);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(s);
        }
        return s;
    }

    /** A page load: the engine tells the client it started and finished. */
    private void load(String url) {
        WebView view = webView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        if (shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    /** A resource request: the engine asks the client whether it answers it. */
    private void request(String url) throws IOException {
        WebView view = webView();
        WebResourceResponse response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(url, false));
        if (response == null) {
            out.println("request: not intercepted");
            return;
        }
        StringBuilder body = new StringBuilder();
        if (response.getData() != null) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(response.getData(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) {
                    body.append(l).append('\n');
                }
            }
        }
        out.println("request: " + response.getStatusCode() + " " + response.getMimeType() + ", " + body.length() + " chars");
        out.print(body);
    }

    /** A load error: the engine reports it to the client. */
    private void error(String arg) {
        String[] p = arg.split("\\s+", 3);
        int code = Integer.parseInt(p[0]);
        String url = p.length > 1 ? p[1] : shadowOf(webView()).getLastLoadedUrl();
        String description = p.length > 2 ? p[2] : "net::ERR_FAILED";
        WebView view = webView();
        shadowOf(view).getWebViewClient().onReceivedError(view, request(url, true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        });
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
