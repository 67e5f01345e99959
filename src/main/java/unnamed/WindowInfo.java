package unnamed;

import com.google.gson.annotations.SerializedName;

/** A web window as the page describes it to windowInit: the URL it shows, and whether it shows. */
public class WindowInfo {
    @SerializedName("url")
    public String url;
    public Boolean visible;

    @Override
    public String toString() {
        return BaseBridge.GSON.toJson(this);
    }
}
