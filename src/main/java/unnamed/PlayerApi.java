package unnamed;

/** The page's stbPlayer0 object of a box profile. */
public class PlayerApi extends StbJsInterface {

    public PlayerApi(JsCallback callback) {
        super(callback);
    }
}
