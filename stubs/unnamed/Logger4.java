package unnamed;

/**
 * Timber's tree under the names the files give the app's logger (Logger4.DEFAULT ...). Every
 * call goes to the trees planted with j25.
 */
public final class Logger4 {

    public static final Logger4 DEFAULT = new Logger4();

    public void logThrowable(Throwable t) {
        j25.d.c(t);
    }

    public void logFormat(String format, Object... args) {
        j25.d.b(format, args);
    }
}
