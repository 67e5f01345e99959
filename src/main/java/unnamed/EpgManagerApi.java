package unnamed;

/** The page's epgManager object of a box profile. */
public class EpgManagerApi extends StbJsInterface {

    public EpgManagerApi(JsCallback callback) {
        super(callback);
    }
}
