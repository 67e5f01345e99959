package unnamed;

/** The page's stbUpdate object of a box profile. */
public class UpdateApi extends StbJsInterface {

    public UpdateApi(JsCallback callback) {
        super(callback);
    }
}
