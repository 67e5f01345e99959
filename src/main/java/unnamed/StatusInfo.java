/*
 * Gson-mapped status reply: numeric status plus template and info strings, each exposed under its
 * JSON name.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @Expose @SerializedName("status") public Integer status;
    @Expose @SerializedName("template") public String template;
    @Expose @SerializedName("info") public String info;
}
