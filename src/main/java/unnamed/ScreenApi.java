package unnamed;

/** The page's $$__screen object of a box profile. */
public class ScreenApi extends StbJsInterface {

    public ScreenApi(JsCallback callback) {
        super(callback);
    }
}
