package unnamed;

/** The app's logger under another name: Logger4. */
public final class Logger {
    public static final Logger4 DEFAULT = Logger4.DEFAULT;
    public static final Logger4 instance = Logger4.DEFAULT;
    public static final Logger4 root = Logger4.DEFAULT;

    public static Logger4 tag(String name) {
        return Logger4.tag(name);
    }

    private Logger() {
    }
}
