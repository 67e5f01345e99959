package unnamed;

/** A portal answer with a page of items: {"js": {...}}. */
public class StalkerResponse<T> {
    @h72("js")
    public StalkerPage<T> data;
}
