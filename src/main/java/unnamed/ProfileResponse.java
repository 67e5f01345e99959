package unnamed;

import com.google.gson.annotations.SerializedName;

/** The portal's answer to get_profile: {"js": {"status", "template", "info"}}. */
public class ProfileResponse {
    @SerializedName("js")
    public StatusInfo data;
}
