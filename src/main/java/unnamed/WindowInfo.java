package unnamed;

import com.google.gson.annotations.SerializedName;

/** A web window as the page describes it to windowInit: the URL it shows, and whether it shows. */
public class WindowInfo {
    /** The window's page: the page's "url" key. */
    @SerializedName("url")
    public String windowId;
    public Boolean visible;

    @Override
    public String toString() {
        return BaseBridge.GSON.toJson(this);
    }
}
