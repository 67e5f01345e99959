/*
 * Base for layout strategies that measure a view into a labelled ViewRecord, plus a classifier for
 * sizes.
 */
package unnamed;

import android.view.View;

public abstract class LayoutPolicy {
  public static class ViewRecord {
    public final View view;
    public final String label;

    public ViewRecord(final View view, final String label) {
      this.view = view;
      this.label = label;
    }
    public void onAttach() {}
    public void onDetach() {}
  }

  /**
   * Checks run in order: a zero side is INVALID, a width of at least 200dp is DEFAULT, any side
   * under 50dp is INVALID, and anything else is VERTICAL. For example, 120dp by 40dp is INVALID.
   */
  public static LayoutMode classify(final int width, final int height) {
    if (width == 0 || height == 0) return LayoutMode.INVALID;
    if (width >= DensityUtil.dpToPx(200.0F)) {
      return LayoutMode.DEFAULT;
    }
    if (width < DensityUtil.dpToPx(50.0F) || height < DensityUtil.dpToPx(50.0F)) {
      return LayoutMode.INVALID;
    }
    return LayoutMode.VERTICAL;
  }

  public abstract ViewRecord measure(int maxWidth, int maxHeight);

  public enum LayoutMode {
    DEFAULT, VERTICAL, INVALID,
  }
}
