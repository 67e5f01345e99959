package unnamed;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** A page of a portal list: {"total_items", "max_page_items", "data": [...]}. */
public class StalkerPage<T> {
    @SerializedName("total_items")
    public Integer totalItems;
    @SerializedName("max_page_items")
    public Integer maxPageItems;
    @SerializedName("data")
    public List<T> items;
}
