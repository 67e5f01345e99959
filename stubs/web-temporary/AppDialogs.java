package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * TEMPORARY, branch web only: stands in for the first-commit AppDialogs (the ui helper's) until it
 * compiles; delete at merge. Only the members the web files use.
 */
public class AppDialogs {

    public static DisplayMetrics getLargestDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void launchSettingsWithPassword(Context context) {
    }

    public static void showExitDialogAsync(Context context) {
    }
}
