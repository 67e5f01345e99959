package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The side drawer's list: one text row per entry, in the given item layout. */
public class DrawerListAdapter extends ArrayAdapter<String> {

    public DrawerListAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }
}
