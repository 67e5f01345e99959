package unnamed;

/** The page's stbPlayerSurface0 object of a box profile. */
public class PlayerSurfaceApi extends StbJsInterface {

    public PlayerSurfaceApi(JsCallback callback) {
        super(callback);
    }
}
