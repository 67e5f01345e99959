/*
 * Adds to the standard drawer toggle only a stored reference to mainActivity; activity, drawer
 * layout, toolbar and the two accessibility description ids for opening and closing pass straight
 * to the superclass.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/** The main screen's drawer toggle, on the controls toolbar. */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    public final Activity mainActivity;

    public MainDrawerToggle(Activity activity, Activity mainActivity, DrawerLayout drawerLayout, Toolbar toolbar,
                            int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.mainActivity = mainActivity;
    }
}
