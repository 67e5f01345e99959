/*
 * Static helpers for the app's dialogs, toasts, settings launch, HTTP response cache, display
 * measurements and device classification. Most UI work is handed to CommonUtils.runOnMainThread
 * rather than run on the caller's thread. The password flow runs launchSettingsWithPassword, then
 * runAfterPasswordCheck, then showPasswordDialog, and the Action runs only after an exact match
 * with the stored settings password. Two pieces of static state are shared: progressDialog, which
 * hideProgressDialog dismisses and clears, and deviceType, which getDeviceType computes once and
 * caches. installHttpCache, called from prepare, sets up the cache that flushHttpCache later
 * flushes and closes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

import lombok.val;

public final class AppDialogs {

    // ========================================================================
    // Fields
    // ========================================================================

    public static ProgressDialog progressDialog;

    // ========================================================================
    // Values
    // ========================================================================

    public static int deviceType = -1;

    // ========================================================================
    // Functions
    // ========================================================================

    public static void showMessage(Context ctx, String title, String msg, boolean mayCrash) {
        // With mayCrash true the task is posted through CommonUtils.runOnMainThread; with false it
        // runs at once on the calling thread, so that thread is the one that shows the message.
        val task = new MessageTask(ctx, title, msg);
        if (mayCrash) {
            CommonUtils.runOnMainThread(ctx, task);
        } else {
            task.run();
        }
    }

    public static void showExitDialogAsync(Context context) {
        CommonUtils.runOnMainThread(context, () -> showExitDialog(context));
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long sizeBytes, boolean si) {
        // exp is the whole part of the size's logarithm in base unit, and picks the prefix letter
        // at index exp-1: 1536 bytes with si=false gives exp 1, prefix "Ki" and 1536/1024, so "1.5
        // KiB"; with si=true, unit 1000 gives "1.5 kB". Sizes below unit skip this and print raw
        // bytes, e.g. "999 B".
        int unit = si ? 1000 : 1024;
        if (sizeBytes < unit) return sizeBytes + " B";
        int exp = (int) (Math.log(sizeBytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", sizeBytes / Math.pow(unit, exp), pre);
    }

    public static void reinitApp() {
        App.loadLocalePreference(AppContext.instance.getAppInstance().getApplicationContext());
    }

    /**
     * With settingExists false the action runs at once on the calling thread and no dialog
     * appears; otherwise the password dialog is posted to the main thread with the identifiers
     * object from AppContext as the source of the password.
     */
    public static void runAfterPasswordCheck(Context context, boolean settingExists, Action action) {
        if (!settingExists) {
            action.run();
            return;
        }
        val settings = AppContext.instance.getIdentifiers();
        CommonUtils.runOnMainThread(context, () -> {
            showPasswordDialog(context, settings, action);
        });
    }

    public static void showToast(Context context, String msg) {
        CommonUtils.runOnMainThread(context, () -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void installHttpCache(Context context) {
        // The cache lives in an "http" folder under the app's cache dir. An IOException from
        // install is logged as a warning and any other exception as an error; neither reaches the
        // caller.
        try {
            long httpCacheSize = 10 * 1024 * 1024; // 10MB
            File httpCacheDir = new File(context.getCacheDir(), "http");
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            Logging.logger.warn(e, "HTTP response cache installation failed");
        } catch (Exception e) {
            Logging.logger.error(e);
        }
    }

    public static void exitApp() {
        System.exit(0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void flushHttpCache() {
        try {
            // Flushing before close writes pending entries out; with no installed cache nothing
            // happens, and failures are only logged.
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.flush();
                cache.close();
            }
        } catch (Exception e) {
            Logging.logger.error(e);
        }
    }

    public static int getDeviceType(Context context) {
        // -1 means not yet computed: the first call queries PackageManager and later calls return
        // the cached value without touching context. Telephony is checked first, so a phone with a
        // multitouch screen still gets 0; 1 needs touchscreen plus multitouch and no faketouch
        // multitouch feature; anything else gets 2.
        if (deviceType == -1) {
            val pm = context.getPackageManager();
            if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                deviceType = 0;
            } else if (pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
                    && pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                    && !pm.hasSystemFeature("android.hardware.faketouch.multitouch")) {
                deviceType = 1;
            } else {
                deviceType = 2;
            }
        }
        return deviceType;
    }

    public static Object readField(Field field, Object target) throws IllegalAccessException {
        // Saves the field's accessible flag and forces access so a private field can be read, then
        // puts the saved flag back after the read.
        val oldAccessible = field.isAccessible();
        field.setAccessible(true);

        Object result = field.get(target);
        field.setAccessible(oldAccessible);
        return result;
    }

    public static DisplayMetrics getLargestDisplayMetrics(Context context) {
        // realMetrics comes from getRealMetrics, or from getMetrics when the running platform
        // lacks that method (NoSuchMethodError). The app metrics are returned instead only if they
        // are larger in width or height; when the sizes are equal the real metrics win.
        val realMetrics = new DisplayMetrics();
        val wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        val defaultDisplay = wm.getDefaultDisplay();

        boolean canGetRealMetrics;
        try {
            defaultDisplay.getRealMetrics(realMetrics);
            canGetRealMetrics = true;
        } catch (NoSuchMethodError e) {
            canGetRealMetrics = false;
        }

        if (!canGetRealMetrics) {
            defaultDisplay.getMetrics(realMetrics);
        }

        val appMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(appMetrics);

        if (appMetrics.widthPixels > realMetrics.widthPixels
            || appMetrics.heightPixels > realMetrics.heightPixels) {
            return appMetrics;
        } else {
            return realMetrics;
        }
    }

    public static boolean hasNavigationBar(WindowManager windowManager) {
        val display = windowManager.getDefaultDisplay();

        // Compares the full display size with the size available to the app, and any shortfall in
        // width or height counts as a navigation bar: real 1080x1920 against app 1080x1794 gives
        // true. Without getRealMetrics, the deprecated getWidth/getHeight supply the full size.
        val realDisplayMetrics = new DisplayMetrics();
        boolean canGetRealMetrics;
        try {
            display.getRealMetrics(realDisplayMetrics);
            canGetRealMetrics = true;
        } catch (NoSuchMethodError e) {
            canGetRealMetrics = false;
        }

        int realHeight;
        int realWidth;
        if (canGetRealMetrics) {
            realHeight = realDisplayMetrics.heightPixels;
            realWidth = realDisplayMetrics.widthPixels;
        } else {
            realHeight = display.getHeight();
            realWidth = display.getWidth();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    @Deprecated
    public static synchronized void hideProgressDialogAsync(Context context) {
        // Only the posting happens under the class lock; the dismiss itself runs later on the main
        // thread.
        CommonUtils.runOnMainThread(context, AppDialogs::hideProgressDialog);
    }

    public static void showPasswordDialog(Context ctx, GlobalSettings conf, Action action) {
        val builder = new AlertDialog.Builder(ctx);

        builder.setTitle(ctx.getString(R.string.password_required_title));
        builder.setMessage(R.string.password_required_msg);

        val input = new EditText(ctx);
        builder.setView(input);

        // The action runs only when the typed text equals the stored settings password exactly
        // (case-sensitive). Otherwise a toast is shown and the dialog closes with no retry.
        DialogInterface.OnClickListener onOK = (dialog, which) -> {
            if (input.getText() == null) {
                return;
            }
            String providedPassword = input.getText().toString();
            if (providedPassword.equals(conf.getSettingsPassword())) {
                action.run();
            } else {
                showToast(ctx, "Wrong password!");
            }
        };

        // Both buttons are set directly on the builder's params fields. The cancel listener is
        // empty, so Cancel only closes the dialog.
        AlertController.AlertParams params = builder.params;
        params.mPositiveButtonText = "Ok";
        params.mPositiveButtonListener = onOK;
        DialogInterface.OnClickListener onCancel = (dialog, which) -> {
        };
        params.mNegativeButtonText = "Cancel";
        params.mNegativeButtonListener = onCancel;

        val passwordDialog = builder.create();
        passwordDialog.show();
    }

    public static void hideProgressDialog() {
        // Clearing the field turns a second call into a logged no-op rather than a second dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            Logging.logger.warn("Trying to hide invisible progress bar!");
        }
    }

    public static void startSettingsActivity(Context ctx, Bundle args) {
        Intent intent = new Intent(ctx, AppSettings.class);
        // args become the intent's extras; launchSettingsWithPassword passes an empty Bundle.
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

    public static void showInfoDialog(Context ctx, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title);
        // The message goes straight into builder.params, and the OK button only dismisses the
        // dialog.
        builder.params.mMessage = msg;
        builder.setPositiveButton(ctx.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());

        val infoDialog = builder.create();
        infoDialog.show();
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so the exit dialog's OK button can
     * use it as a method reference; dialog and which are ignored and the process exits.
     */
    public static void onExitConfirmed(DialogInterface dialog, int which) {
        exitApp();
    }

    public static void showExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(
            context.getString(R.string.warning_title));
        builder.params.mMessage = context.getString(R.string.exit_app_message);
        builder.setPositiveButton(context.getString(R.string.btn_ok), AppDialogs::onExitConfirmed);

        val cancelButtonCaption = context.getString(R.string.btn_cancel);
        DialogInterface.OnClickListener onCancel = (dialog, which) -> dialog.dismiss();
        AlertController.AlertParams params = builder.params;
        params.mNegativeButtonText = cancelButtonCaption;
        params.mNegativeButtonListener = onCancel;

        val exitDialog = builder.create();
        exitDialog.show();
    }

    public static void launchSettingsWithPassword(Context ctx) {
        Bundle args = new Bundle();

        SettingsTask task = new SettingsTask(ctx, args);

        // Without password protection the settings screen opens at once on the calling thread.
        // With protection, runAfterPasswordCheck is told the setting exists, so the password
        // dialog always comes first.
        if (!AppContext.instance.getIdentifiers().getSettingsPasswordProtection()) {
            task.run();
        } else {
            runAfterPasswordCheck(ctx, true, task);
        }
    }

    @Deprecated
    public static void runOnMainActivity(MainActivity activity) {
        CommonUtils.runOnMainThread(activity, activity::reload);
    }

    public static void notifyBackupDataChanged(Context context) {
        new BackupManager(context).dataChanged();
    }

    public static void showMessageRes(Context ctx, int title, int msg) {
        // Always takes the main-thread path of showMessage; showMessageResOptional lets the caller
        // choose.
        showMessage(ctx, ctx.getString(title), ctx.getString(msg), true);
    }

    public static void showMessageResOptional(Context ctx, int title, int msg, boolean mayCrash) {
        showMessage(ctx, ctx.getString(title), ctx.getString(msg), mayCrash);
    }

    /** Casting needs nothing set up beyond the activity's CastManager (a stand-in). */
    public static void initCast(Activity activity) {
    }

    public static void releaseCast() {
    }

    /** Start-up work off the main thread: the HTTP cache and the device type. */
    public static void prepare(Context context) {
        // Calling getDeviceType here fills the cached deviceType, so later callers get it without
        // querying PackageManager.
        installHttpCache(context);
        getDeviceType(context);
    }

    public static void showMessage(Context ctx, String msg) {
        // This overload shows a long toast through showToast, not a dialog.
        showToast(ctx, msg);
    }

    // ========================================================================
    // Types
    // ========================================================================

    @FunctionalInterface
    public interface Action {
        /**
         * A no-argument callback; SettingsTask is passed where an Action is expected, and
         * showPasswordDialog runs it after a correct password.
         */
        void run();
    }

    // ========================================================================
    // Initializer block
    // ========================================================================

    static {
        Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)(?:.(\\d+))?");
    }

}
