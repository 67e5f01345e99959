package unnamed;

import com.google.gson.annotations.SerializedName;

/** A portal answer with a page of items: {"js": {...}}. */
public class StalkerResponse<T> {
    @SerializedName("js")
    public StalkerPage<T> data;
}
