package unnamed;

/** The page's stbWebBrowserSurface0 object of a box profile. */
public class WebBrowserSurfaceApi extends StbJsInterface {

    public WebBrowserSurfaceApi(JsCallback callback) {
        super(callback);
    }
}
