/*
 * Toolbar navigation clicks toggle the start drawer, and the button's content description follows
 * whether that drawer is open.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for AppCompat's ActionBarDrawerToggle, in its package: the toolbar's navigation button
 * opens and closes the drawer, and its description follows the drawer's state. {@code delegate} is
 * the toolbar side of the toggle.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final Delegate delegate;
    public final int openDescription;
    public final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.delegate = new Delegate(toolbar);
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> toggle());
        }
    }

    public void toggle() {
        if (drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawer(android.view.Gravity.START);
        } else {
            drawerLayout.openDrawer(android.view.Gravity.START);
        }
    }

    public void syncState() {
        delegate.setDescription(activity.getString(
                drawerLayout.isDrawerOpen(android.view.Gravity.START) ? closeDescription : openDescription));
    }

    /**
     * The empty body moves no arrow icon, whereas AppCompat's toggle animates its drawer arrow
     * with the slide offset.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        delegate.setDescription(activity.getString(closeDescription));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        delegate.setDescription(activity.getString(openDescription));
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public static class Delegate {
        public final Toolbar toolbar;

        Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        void setDescription(CharSequence description) {
            if (toolbar != null) {
                toolbar.setNavigationContentDescription(description);
            }
        }

        public void invalidate() {
            if (toolbar != null) {
                toolbar.invalidate();
            }
        }
    }
}
