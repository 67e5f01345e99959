package unnamed;

/** The app's logger (Logger) under another name. */
public final class Logging {

    public static final Logger logger = Logger.DEFAULT;

    private Logging() {
    }
}
