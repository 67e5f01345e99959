package unnamed;

import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/** The input connection of the web view on Fire TV devices: the web view's own, wrapped. */
public class AftInputConnection extends InputConnectionWrapper {

    public final View view;

    public AftInputConnection(View view, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.view = view;
    }
}
