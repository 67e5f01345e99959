package unnamed;

/** The page's stbUPnP object of a box profile. */
public class UpnpApi extends StbJsInterface {

    public UpnpApi(JsCallback callback) {
        super(callback);
    }
}
