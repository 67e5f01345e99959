package unnamed;

/** The page's stbStorage object of a box profile. */
public class StorageApi extends StbJsInterface {

    public StorageApi(JsCallback callback) {
        super(callback);
    }
}
