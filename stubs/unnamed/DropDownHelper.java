package unnamed;

import android.content.Context;
import android.widget.ListPopupWindow;
import android.widget.ListView;

/** Stands in for AppCompat's ListPopupWindow: the framework's, with its list as dropDownList once shown. */
public class DropDownHelper extends ListPopupWindow {
    public ListView dropDownList;

    public DropDownHelper(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        dropDownList = getListView();
    }
}
