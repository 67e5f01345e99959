package unnamed;

import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Visibility;

import com.telvovia.comet.emu.pro.R;

public class OverlayTransitionListener extends TransitionListenerAdapter {
  public final Visibility transition;
  public final ViewGroup sceneRoot;
  public final View overlayView;
  public final View savedView;

  public OverlayTransitionListener(
      Visibility transition, ViewGroup sceneRoot, View overlayView, View savedView) {
    this.transition = transition;
    this.sceneRoot = sceneRoot;
    this.overlayView = overlayView;
    this.savedView = savedView;
  }

  // Takes the overlay view out of the scene root's overlay.
  @Override public void onTransitionPause(Transition transition) {
    sceneRoot.getOverlay().remove(overlayView);
  }

  // Clears the saved overlay tag, removes the overlay view and unregisters this listener.
  @Override public void onTransitionEnd(Transition transition) {
    savedView.setTag(R.id.save_overlay_view, null);
    sceneRoot.getOverlay().remove(overlayView);
    // Here transition is the parameter of type Transition, not the Visibility field of the same name.
    transition.removeListener(this);
  }

  @Override public void onTransitionResume(Transition transition) {
    // Ensure overlayView is added to the sceneRoot's overlay.
    if (overlayView.getParent() == null) {
      sceneRoot.getOverlay().add(overlayView);
    } else {
      // The overlay view is already attached to a parent.
      this.transition.cancel();
    }
  }
}
