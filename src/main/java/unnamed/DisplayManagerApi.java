package unnamed;

/** The page's stbDisplayManager object of a box profile. */
public class DisplayManagerApi extends StbJsInterface {

    public DisplayManagerApi(JsCallback callback) {
        super(callback);
    }
}
