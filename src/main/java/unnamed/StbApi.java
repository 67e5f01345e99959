package unnamed;

import android.webkit.JavascriptInterface;

/** The page's stb and gSTB object of a box profile: the box's own values. */
public class StbApi extends StbJsInterface {

    public StbApi(JsCallback callback) {
        super(callback);
    }

    @JavascriptInterface
    public String GetDeviceModel() {
        Firmware firmware = callback.getFirmware();
        return firmware instanceof MagBaseConfig ? ((MagBaseConfig) firmware).getDeviceModel() : "";
    }
}
