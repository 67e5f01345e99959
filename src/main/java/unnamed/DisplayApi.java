package unnamed;

/** The page's stbDisplay0 object of a box profile. */
public class DisplayApi extends StbJsInterface {

    public DisplayApi(JsCallback callback) {
        super(callback);
    }
}
