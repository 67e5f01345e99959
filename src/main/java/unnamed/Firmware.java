package unnamed;

import java.util.Map;

/**
 * The emulated device of the active profile as the web view sees it: the page's Java objects by
 * name, the user agent, the screen size, bundled files and key actions.
 */
public interface Firmware {

    Map<String, Class<? extends StbJsInterface>> getJsInterfaces();

    String getUserAgent();

    void updateResolution();

    int getScreenWidth();

    int getScreenHeight();

    boolean hasBundledFiles();

    /** The page event for an action name (BTN_OK ...). */
    String mapAction(String action);
}
