/*
 * Shrinks a view's width linearly from initialWidth toward zero. When the animation ends, or the
 * computed width reaches zero, it sets the width back to WRAP_CONTENT and hides the view with
 * GONE.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class WidthAnimation extends Animation {
    public final int initialWidth;
    public final View view;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (!(interpolatedTime >= 1.0F)) {
            // With initialWidth 200 and interpolatedTime 0.25 this gives 150. Truncation to 0 near
            // the end takes the final branch early.
            int newWidth = (int) (this.initialWidth * (1.0F - interpolatedTime));
            if (newWidth != 0) {
                ViewGroup.LayoutParams lp = this.view.getLayoutParams();
                lp.width = newWidth;
                this.view.requestLayout();
                return;
            }
        }

        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // The width is reset so the view can size itself again when it is later made visible.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final boolean willChangeBounds() {
        // Returns true because the animation changes the view's layout bounds, not just its
        // drawing.
        return true;
    }

    public WidthAnimation(AnimationHost listener, View view, int initialWidth) {
        this.view = view;
        this.initialWidth = initialWidth;
    }
}
