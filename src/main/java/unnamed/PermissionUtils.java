package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/** The storage permission: checked, or asked for with the reason shown. */
public final class PermissionUtils {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    /**
     * True when the storage permission is granted. Otherwise shows the reason and asks for it with
     * the request code; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean checkOrRequest(Activity activity, int requestCode, int reason) {
        if (activity.checkSelfPermission(STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        activity.requestPermissions(STORAGE, requestCode);
        return false;
    }

    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
