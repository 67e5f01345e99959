package unnamed;

/** The app's logger (Logger4) under another name. */
public final class Logging {

    public static final Logger4 logger = Logger4.DEFAULT;

    private Logging() {
    }
}
