package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for AppCompat's ListPopupWindow, in its package: the framework's, with its list as
 * dropDownList once shown.
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {
    public ListView dropDownList;

    public ListPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        dropDownList = getListView();
    }
}
