package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the analytics SDK's handler on a looper. */
public final class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
