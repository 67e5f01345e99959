/*
 * A transition set that plays its parts one after another: fading views out, then moving bounds,
 * then fading views in.
 */
package unnamed;

import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionSet;

public class AutoTransition extends TransitionSet {
    public AutoTransition() {
        // With sequential ordering, each child starts only after the previous one ends, so the
        // order of the add calls is the play order.
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT));
        addTransition(new ChangeBounds());
        addTransition(new Fade(Fade.IN));
    }
}
