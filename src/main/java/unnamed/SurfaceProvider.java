package unnamed;

/** Gives the players and bridges the portal page's view once it is attached. */
public class SurfaceProvider {

    public JsCallback jsCallback;

    public Optional<JsCallback> getJsCallback() {
        return Optional.ofNullable(jsCallback);
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }
}
