/*
 * Builder setters only record values in params. create() builds a new dialog from them, skipping
 * any title, message, view or button left null, and show() creates one and shows it.
 */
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
        public final AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public Context getContext() {
            return params.mContext;
        }

        public Builder setTitle(int titleId) {
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            params.mMessage = params.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            params.mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(params.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(params.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = text;
            params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.mContext);
            if (params.mTitle != null) {
                dialog.setTitle(params.mTitle);
            }
            if (params.mMessage != null) {
                dialog.setMessage(params.mMessage);
            }
            if (params.mView != null) {
                dialog.setView(params.mView);
            }
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            dialog.setCancelable(params.mCancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
