package androidx.fragment.app;

import android.util.AndroidRuntimeException;

/** Stand-in for AndroidX's SuperNotCalledException: a lifecycle callback did not call super. */
public final class SuperNotCalledException extends AndroidRuntimeException {

    public SuperNotCalledException(String msg) {
        super(msg);
    }
}
