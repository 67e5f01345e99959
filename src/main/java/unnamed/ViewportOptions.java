package unnamed;

/** The options of setViewport (none are read). */
public class ViewportOptions {
}
