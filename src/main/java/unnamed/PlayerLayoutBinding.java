/*
 * Data-binding base whose constructor accepts the subtitle, surface and title views but keeps only
 * the container field, passing the remaining arguments to ViewDataBinding.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.SubtitleView;

public abstract class PlayerLayoutBinding extends ViewDataBinding {
  public final FrameLayout container;

  public PlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, SubtitleView subtitle, FrameLayout container, SurfaceView surface, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
