package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;

/** AndroidX's TransitionSet under its minified names, on the framework's: R is setOrdering, N addTransition. */
public class qi extends TransitionSet {
    public qi R(int ordering) {
        setOrdering(ordering);
        return this;
    }

    public qi N(Transition transition) {
        addTransition(transition);
        return this;
    }
}
