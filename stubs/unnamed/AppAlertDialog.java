package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertController;

/** AppCompat's AlertDialog under another name, whose builder calls its AlertParams "params". */
public class AppAlertDialog extends AlertDialog {

    public AppAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public final AlertController.b params = a;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }
    }
}
