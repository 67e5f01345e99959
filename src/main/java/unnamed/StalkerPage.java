package unnamed;

import java.util.List;

/** A page of a portal list: {"total_items", "max_page_items", "data": [...]}. */
public class StalkerPage<T> {
    @h72("total_items")
    public Integer totalItems;
    @h72("max_page_items")
    public Integer maxPageItems;
    @h72("data")
    public List<T> items;
}
