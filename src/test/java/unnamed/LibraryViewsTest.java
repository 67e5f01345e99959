/*
 * Robolectric tests for view helpers. They cover drop-down item clicks, theme overlay wrapping,
 * the width animation, the bar dismiss listener, the overlay transition listener, and the
 * checkable button's accessibility state. They also check how the offset corner size adds and
 * clamps, and which child the bounds check picks in a 0 to 100 parent. Views are built on the
 * application context, except the drop-down, which needs a set-up activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.transition.Visibility;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.telvovia.comet.emu.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The view fragments measure, animate, theme, draw and report what their code says. */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dropDownClickPicksTheItemTellsTheListenerAndCloses() {
        // The spinner sits in an activity that has been set up so its popup has a window to show
        // in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAutoCompleteTextView spinner = new MaterialAutoCompleteTextView(activity);
        activity.setContentView(spinner);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"red", "green"}));
        List<Integer> clicked = new ArrayList<>();
        spinner.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        spinner.modalListPopup.show();
        // Idling the main looper lets the shown popup lay out its list before the click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clicking item 1 returns true, sets the text to green, reports position 1 and closes the
        // popup.
        assertTrue(spinner.modalListPopup.performItemClick(1));
        assertEquals("green", spinner.getText().toString());
        assertEquals(List.of(1), clicked);
        assertFalse(spinner.modalListPopup.isShowing());
    }

    @Test
    public void themeOverlayWrapsOnceWithTheOverlayStyle() {
        // With no attributes and zero defaults there is no overlay, so the same context comes
        // back.
        assertSame(context, ThemeOverlayHelper.createThemeOverlayContext(context, null, 0, 0));
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/Theme.STBDialog").build();
        Context themed = ThemeOverlayHelper.createThemeOverlayContext(context, attrs, 0, 0);
        // The attribute's style becomes the theme of a ContextThemeWrapper.
        assertEquals(R.style.Theme_STBDialog, ((ContextThemeWrapper) themed).themeResId);
        // A context already themed with this overlay is returned as it is rather than wrapped
        // again.
        assertSame(themed, ThemeOverlayHelper.createThemeOverlayContext(themed, attrs, 0, 0));
    }

    @Test
    public void animationsAndListenersChangeTheirViews() {
        FrameLayout parent = new FrameLayout(context);
        View view = new View(context);
        parent.addView(view, new FrameLayout.LayoutParams(200, 50));
        WidthAnimation shrink = new WidthAnimation(null, view, 200);
        // The width shrinks in proportion to time: 200 - 200 × 0.25 = 150.
        shrink.applyTransformation(0.25f, new Transformation());
        assertEquals(150, view.getLayoutParams().width);
        shrink.applyTransformation(1f, new Transformation());
        // At the end the width goes back to WRAP_CONTENT and the view is hidden with GONE.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().width);
        assertEquals(View.GONE, view.getVisibility());

        BaseTransientBottomBar bar = new BaseTransientBottomBar(view);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(new BarDismissListener(bar, 1));
        animator.start();
        // end() makes the animator finish, so the listener records dismiss event 1 on the bar and
        // the view leaves its parent.
        animator.end();
        assertEquals(1, bar.dismissEvent);
        assertNull(view.getParent());

        View overlay = new View(context);
        View saved = new View(context);
        saved.setTag(R.id.save_overlay_view, overlay);
        List<String> cancelled = new ArrayList<>();
        Visibility visibility = new Visibility() {
            @Override public void captureStartValues(TransitionValues values) { }
            @Override public void captureEndValues(TransitionValues values) { }
            @Override public void cancel() { cancelled.add("cancel"); }
        };
        OverlayTransitionListener listener = new OverlayTransitionListener(visibility, parent, overlay, saved);
        visibility.addListener(listener);
        // The first resume puts the overlay into the parent without cancelling.
        listener.onTransitionResume(visibility);
        assertTrue(overlay.getParent() != null && cancelled.isEmpty());
        // A second resume, with the overlay already attached, cancels the transition.
        listener.onTransitionResume(visibility);
        assertEquals(List.of("cancel"), cancelled);
        // At the end the overlay is detached and the saved view's tag is cleared.
        listener.onTransitionEnd(visibility);
        assertNull(overlay.getParent());
        assertNull(saved.getTag(R.id.save_overlay_view));
    }

    @Test
    public void checkableButtonTellsAccessibilityItsState() {
        CheckableImageButton button = new CheckableImageButton(context);
        button.setChecked(true);
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        button.onInitializeAccessibilityNodeInfo(info);
        // The checked state reaches both the node info and the event.
        assertTrue(info.isCheckable() && info.isChecked());
        AccessibilityEvent event = AccessibilityEvent.obtain();
        button.onInitializeAccessibilityEvent(event);
        assertTrue(event.isChecked());
    }

    @Test
    public void offsetSizeFlattensAndClamps() {
        CornerSize base = bounds -> bounds.height() / 2;
        // Offsets nest: -3 plus 1 flattens to -2, which is why nested equals a single offset of
        // -2.
        OffsetShape nested = new OffsetShape(-3, new OffsetShape(1, base));
        // Half of a height of 10 is 5, minus 2 gives 3. For height 2, 1 - 2 = -1 is clamped to 0.
        assertEquals(3f, nested.getCornerSize(new RectF(0, 0, 10, 10)), 0f);
        assertEquals(0f, nested.getCornerSize(new RectF(0, 0, 2, 2)), 0f);
        assertEquals(new OffsetShape(-2, base), nested);
    }

    @Test
    public void boundsCheckFindsTheFirstWholeChildElseTheLastPartOne() {
        View[] children = {new View(context), new View(context), new View(context)};
        // Within the parent's 0 to 100, child 0 starts before 0, child 1 fits inside, and child 2
        // runs past 100.
        children[0].layout(-20, 0, 10, 10);
        children[1].layout(10, 0, 50, 10);
        children[2].layout(60, 0, 120, 10);
        ChildViewFinder finder = new ChildViewFinder(new ChildViewFinder.ViewAdapter() {
            @Override public int getViewStart(View view) { return view.getLeft(); }
            @Override public int getParentStart() { return 0; }
            @Override public int getParentEnd() { return 100; }
            @Override public View getChildAt(int index) { return children[index]; }
            @Override public int getViewEnd(View view) { return view.getRight(); }
        });
        int whole = 0x3 | 0x6000;
        int part = 0x40 | 0x100;
        // Searching forward from 0 and backward from 2 both return child 1, the only one fully
        // inside.
        assertSame(children[1], finder.findViewInRange(0, 3, whole, part));
        assertSame(children[1], finder.findViewInRange(2, -1, whole, part));
        // Child 2 ends at 120, past the end at 100, so it fails the whole-view flags.
        assertFalse(finder.checkView(children[2], whole));
    }
}
