/*
 * Opening or closing takes effect at once: the visibility flips, then each listener, taken from a
 * copy of the list, gets onDrawerSlide with 1 or 0 and then onDrawerOpened or onDrawerClosed.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's DrawerLayout: the content with side drawers (children with a start or
 * end layout_gravity) that open over it. A closed drawer is INVISIBLE, an open one VISIBLE, as in
 * the library; the listeners hear each change.
 */
public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        /**
         * This stub never calls onDrawerStateChanged, unlike the library, which reports dragging,
         * settling and idle states.
         */
        void onDrawerStateChanged(int newState);
    }

    public List<DrawerListener> mListeners;
    private final List<View> openDrawers = new ArrayList<>();
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public void removeDrawerListener(DrawerListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public void setScrimColor(int color) {
        scrimColor = color;
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public boolean isDrawerOpen(View drawer) {
        return openDrawers.contains(drawer);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        openDrawer(drawer, true);
    }

    public void openDrawer(View drawer) {
        openDrawer(drawer, true);
    }

    public void openDrawer(View drawer, boolean animate) {
        if (isDrawerOpen(drawer)) {
            return;
        }
        openDrawers.add(drawer);
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (mListeners != null) {
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerSlide(drawer, 1f);
                l.onDrawerOpened(drawer);
            }
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // A gravity with no matching drawer is silently ignored here, whereas AndroidX's
        // closeDrawer throws IllegalArgumentException.
        if (drawer != null) {
            closeDrawer(drawer, true);
        }
    }

    public void closeDrawer(View drawer) {
        closeDrawer(drawer, true);
    }

    public void closeDrawer(View drawer, boolean animate) {
        if (!openDrawers.remove(drawer)) {
            return;
        }
        drawer.setVisibility(INVISIBLE);
        if (mListeners != null) {
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerSlide(drawer, 0f);
                l.onDrawerClosed(drawer);
            }
        }
    }

    public void closeDrawers() {
        for (View drawer : new ArrayList<>(openDrawers)) {
            closeDrawer(drawer, true);
        }
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int g = ((LayoutParams) child.getLayoutParams()).gravity;
            if (g != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == wanted) {
                return child;
            }
        }
        return null;
    }
}
