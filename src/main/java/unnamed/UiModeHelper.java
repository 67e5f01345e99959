package unnamed;

import android.app.UiModeManager;
import android.content.res.Configuration;

public class UiModeHelper {
    public static Boolean nightMode;

    public static Boolean isNightMode(UiModeManager uiMode) {
        // True only for the television UI mode type. The night-mode setting is never read.
        return uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

}
