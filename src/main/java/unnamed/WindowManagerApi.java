package unnamed;

/** The page's stbWindowMgr object of a box profile. */
public class WindowManagerApi extends StbJsInterface {

    public WindowManagerApi(JsCallback callback) {
        super(callback);
    }
}
