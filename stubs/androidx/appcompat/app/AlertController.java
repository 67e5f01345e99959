package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for AppCompat's AlertController: only its AlertParams, under the minified name
 * {@code b} with the minified fields the files set (h message, i/j positive button text and
 * listener, k/l negative button text and listener).
 */
public class AlertController {

    public static class b {
        public final Context context;
        public CharSequence title;
        public View view;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean cancelable = true;

        public b(Context context) {
            this.context = context;
        }
    }
}
