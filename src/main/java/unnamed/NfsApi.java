package unnamed;

/** The page's stbNfs object of a box profile. */
public class NfsApi extends StbJsInterface {

    public NfsApi(JsCallback callback) {
        super(callback);
    }
}
