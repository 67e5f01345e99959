package unnamed;

/** The on-screen controls as the menus reach them: ControlsMenu under another name. */
public final class UiController {

    public static ControlsMenu getInstance() {
        return ControlsMenu.getInstance();
    }
}
