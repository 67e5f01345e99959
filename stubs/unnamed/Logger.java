package unnamed;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber's tree under the names the files give the app's logger (Logger.DEFAULT, LOG, log,
 * instance, logger, root, tree, and tag(name) for a tagged one). Every call goes to the trees
 * planted with Timber; Logging.logger is another name for it.
 */
public final class Logger {

    public static final Logger DEFAULT = new Logger(null);
    public static final Logger LOG = DEFAULT;
    public static final Logger log = DEFAULT;
    public static final Logger instance = DEFAULT;
    public static final Logger logger = DEFAULT;
    public static final Logger root = DEFAULT;
    public static final Logger tree = DEFAULT;

    public final String tagName;

    private Logger(String tagName) {
        this.tagName = tagName;
    }

    public static Logger tag(String name) {
        return new Logger(name);
    }

    private static void write(String tag, int priority, Throwable t, String message, Object... args) {
        // The tag goes into the message text as a "name: " prefix, not into the Android log tag as
        // Timber.tag would set it, so with a tag and a null message the text reads "name: null"
        // plus the stack trace instead of only the trace.
        Timber.Forest.log(priority, t, tag == null ? message : tag + ": " + message, args);
    }

    public void debug(String message, Object... args) {
        write(tagName, Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        write(null, Log.INFO, null, message, args);
    }

    public void warn(String message, Object... args) {
        write(tagName, Log.WARN, null, message, args);
    }

    public void warn(Throwable t) {
        write(tagName, Log.WARN, t, null);
    }

    public void warn(Throwable t, String message, Object... args) {
        write(tagName, Log.WARN, t, message, args);
    }

    public void warning(String message, Object... args) {
        warn(message, args);
    }

    public void exception(Throwable t) {
        write(tagName, Log.ERROR, t, null);
    }

    public static void error(Throwable t) {
        write(null, Log.ERROR, t, null);
    }

    public static void error(String message, Object... args) {
        write(null, Log.ERROR, null, message, args);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logError(String message, Object... args) {
        error(message, args);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public void logThrowable(Throwable t) {
        exception(t);
    }

    public void logFormat(String format, Object... args) {
        debug(format, args);
    }

    public void logMessage(String message, Object... args) {
        debug(message, args);
    }

    public void log(String message, Object... args) {
        debug(message, args);
    }
}
