package unnamed;

/** The host of the portal web views: the views (getCallbacks) and the active one. */
public interface SurfaceProvider {

    ElementStream<JsCallback> getCallbacks();

    Optional<JsCallback> getJsCallback();
}
