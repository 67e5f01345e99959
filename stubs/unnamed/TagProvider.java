package unnamed;

/** Stand-in for Google Analytics v4's log tag. */
public final class TagProvider {

    public static final TagProvider current = new TagProvider("GAv4");

    public final String tag;

    public TagProvider(String tag) {
        this.tag = tag;
    }
}
