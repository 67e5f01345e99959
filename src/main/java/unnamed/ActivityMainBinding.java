/*
 * Looks up the main screen's drawer and drawer list by id. It wraps the included portal layout and
 * top bar in their own bindings, each built from the view found under its include id. Nothing is
 * observed and no bindings run.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvovia.comet.emu.pro.R;

/** Binding of layout activity_main: the drawer, its list, the portal layout and the top bar. */
public class ActivityMainBinding extends ViewDataBinding {

    public final DrawerLayout drawerLayout;
    public final ListView drawerList;
    public final PortalLayoutBinding portalLayout;
    public final TopBarBinding topBar;

    public ActivityMainBinding(View root) {
        super(null, root, 0);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        drawerList = root.findViewById(R.id.drawer_list);
        // Each nested binding is built from a sub-view of root, so its own findViewById lookups
        // search only inside that included layout.
        portalLayout = new PortalLayoutBinding(root.findViewById(R.id.portal_layout));
        topBar = new TopBarBinding(root.findViewById(R.id.top_bar));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
