package unnamed;

/** What a page's request answered with, by media type. */
public enum ResponseType {
    JSON, TEXT, EMPTY
}
