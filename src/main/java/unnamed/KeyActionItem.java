package unnamed;

/** An action a key can be mapped to: a box key (BTN_...) or an app action (APP_ACTION_...). */
public class KeyActionItem {

    public final String action;

    public KeyActionItem(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }
}
