package unnamed;

import android.view.Menu;

/** The main screen's menu. */
public class MenuHolder {
    public Menu menu;
}
