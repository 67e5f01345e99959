/*
 * Checks whether UiModeManager's current mode type is television.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.res.Configuration;

public class UiModeHelper {
    public static Boolean television;

    public static Boolean isTelevision(UiModeManager uiModeManager) {
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

}
