/*
 * Once an animation ends, tells the given bottom bar that its view is hidden, passing along the
 * event code stored when this listener was built.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class BarDismissListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public final int event;

    public BarDismissListener(final BaseTransientBottomBar bar, final int event) {

        super();

        this.bar = bar;

        this.event = event;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

        // Runs only after the animation finishes, so the bar is reported hidden once its animation
        // is done.
        this.bar.onViewHidden(this.event);
    }
}
