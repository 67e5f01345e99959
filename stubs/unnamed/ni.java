package unnamed;

import android.transition.Transition;

/**
 * AndroidX's TransitionListenerAdapter under its minified names, as a framework listener: b is
 * onTransitionPause, c onTransitionEnd, e onTransitionResume; each does nothing unless overridden.
 */
public class ni implements Transition.TransitionListener {
    public void b(ki transition) {
    }

    public void c(ki transition) {
    }

    public void e(ki transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        c((ki) transition);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
        b((ki) transition);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        e((ki) transition);
    }
}
