package unnamed;

/** The page's stbDownloadManager object of a box profile. */
public class DownloadManagerApi extends StbJsInterface {

    public DownloadManagerApi(JsCallback callback) {
        super(callback);
    }
}
