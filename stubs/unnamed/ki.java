package unnamed;

import android.transition.Transition;

/** AndroidX's Transition under its minified names, on the framework's: A(listener) is removeListener. */
public abstract class ki extends Transition {
    public ki A(TransitionListener listener) {
        removeListener(listener);
        return this;
    }
}
