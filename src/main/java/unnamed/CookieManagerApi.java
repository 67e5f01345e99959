package unnamed;

/** The page's cookieManager object of a box profile. */
public class CookieManagerApi extends StbJsInterface {

    public CookieManagerApi(JsCallback callback) {
        super(callback);
    }
}
