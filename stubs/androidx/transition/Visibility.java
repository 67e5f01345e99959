package androidx.transition;

import android.transition.Transition;

/**
 * Stand-in for AndroidX's Visibility transition, in AndroidX's package, on the framework's
 * Transition: cancel() is public here, as the files call it from outside the transition.
 */
public abstract class Visibility extends Transition {
    @Override
    public void cancel() {
        super.cancel();
    }
}
