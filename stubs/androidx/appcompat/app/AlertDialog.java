package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for AppCompat's AlertDialog, in its package, drawn by the framework's AlertDialog. The
 * Builder's {@code params} is its AlertParams.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.b params;

        public Builder(Context context) {
            params = new AlertController.b(context);
        }

        public Context getContext() {
            return params.context;
        }

        public Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            params.h = params.context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.h = message;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(params.context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.i = text;
            params.j = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(params.context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.k = text;
            params.l = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.context);
            if (params.title != null) {
                dialog.setTitle(params.title);
            }
            if (params.h != null) {
                dialog.setMessage(params.h);
            }
            if (params.view != null) {
                dialog.setView(params.view);
            }
            if (params.i != null) {
                dialog.setButton(BUTTON_POSITIVE, params.i, params.j);
            }
            if (params.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.k, params.l);
            }
            dialog.setCancelable(params.cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
