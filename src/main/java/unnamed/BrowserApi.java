package unnamed;

/** The page's stbBrowser object of a box profile. */
public class BrowserApi extends StbJsInterface {

    public BrowserApi(JsCallback callback) {
        super(callback);
    }
}
