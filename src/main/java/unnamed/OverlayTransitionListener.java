package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class OverlayTransitionListener extends ni {
  public final fj transition;
  public final ViewGroup sceneRoot;
  public final View overlayView;
  public final View savedView;

  public OverlayTransitionListener(
      fj transition, ViewGroup sceneRoot, View overlayView, View savedView) {
    this.transition = transition;
    this.sceneRoot = sceneRoot;
    this.overlayView = overlayView;
    this.savedView = savedView;
  }

  // Takes the overlay view out of the scene root's overlay.
  @Override public void b(ki transition) {
    sceneRoot.getOverlay().remove(overlayView);
  }

  // Clears the saved overlay tag, removes the overlay view and unregisters this listener.
  @Override public void c(ki transition) {
    savedView.setTag(hi.save_overlay_view, null);
    sceneRoot.getOverlay().remove(overlayView);
    // Here transition is the parameter of type ki, not the fj field of the same name.
    transition.A(this);
  }

  @Override public void e(ki transition) {
    // Ensure overlayView is added to the sceneRoot's overlay.
    if (overlayView.getParent() == null) {
      sceneRoot.getOverlay().add(overlayView);
    } else {
      // The overlay view is already attached to a parent.
      this.transition.d();
    }
  }
}
