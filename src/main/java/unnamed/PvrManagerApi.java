package unnamed;

/** The page's pvrManager object of a box profile. */
public class PvrManagerApi extends StbJsInterface {

    public PvrManagerApi(JsCallback callback) {
        super(callback);
    }
}
