package unnamed;

/** What GetFocusedInputInfo tells the page of the focused input field: nothing is known of it here. */
public class FocusedInputInfo {

    @Override
    public String toString() {
        return BaseBridge.GSON.toJson(this);
    }
}
