package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for AppCompat's AlertDialog (a renamed copy), drawn by the framework's AlertDialog.
 * Minified Builder members kept: {@code a} the AlertParams, {@code c(int)} setTitle,
 * {@code a(int)} setMessage.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.b a;

        public Builder(Context context) {
            a = new AlertController.b(context);
        }

        public Context getContext() {
            return a.context;
        }

        /** setTitle(int). */
        public Builder c(int titleId) {
            a.title = a.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            a.title = title;
            return this;
        }

        /** setMessage(int). */
        public Builder a(int messageId) {
            a.h = a.context.getText(messageId);
            return this;
        }

        public Builder setMessage(int messageId) {
            return a(messageId);
        }

        public Builder setMessage(CharSequence message) {
            a.h = message;
            return this;
        }

        public Builder setView(View view) {
            a.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(a.context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(a.context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.k = text;
            a.l = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.context);
            if (a.title != null) {
                dialog.setTitle(a.title);
            }
            if (a.h != null) {
                dialog.setMessage(a.h);
            }
            if (a.view != null) {
                dialog.setView(a.view);
            }
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            }
            if (a.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.k, a.l);
            }
            dialog.setCancelable(a.cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
