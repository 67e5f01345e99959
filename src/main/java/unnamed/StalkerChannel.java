package unnamed;

import com.google.gson.annotations.SerializedName;

/** A TV channel of a portal list. */
public class StalkerChannel {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("logo")
    public String logo;
}
