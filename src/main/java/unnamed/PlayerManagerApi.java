package unnamed;

/** The page's stbPlayerManager object of a box profile. */
public class PlayerManagerApi extends StbJsInterface {

    public PlayerManagerApi(JsCallback callback) {
        super(callback);
    }
}
