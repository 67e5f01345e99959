package unnamed;

/**
 * A Java object that a portal page reaches under a name (stb, stbPlayer0, ...). The web view
 * builds one through the (JsCallback) constructor, calls initialize() and adds it to the page.
 */
public abstract class StbJsInterface {

    public final JsCallback callback;
    public boolean attached;

    public StbJsInterface(JsCallback callback) {
        this.callback = callback;
    }

    public void initialize() {
        attached = true;
        onAttach();
    }

    public boolean isAttached() {
        return attached;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public JsCallback getJsCallback() {
        return callback;
    }
}
