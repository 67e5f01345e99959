package unnamed;

/** The page's stbWebWindow object of a box profile. */
public class WebWindowApi extends StbJsInterface {

    public WebWindowApi(JsCallback callback) {
        super(callback);
    }
}
