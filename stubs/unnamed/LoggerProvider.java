package unnamed;

/** A library's logger factory under the renamed name: the app's logger (Logger4), tagged with the class. */
public final class LoggerProvider {
    private LoggerProvider() {
    }

    public static Logger4 getLogger(Class<?> type) {
        return Logger4.tag(type.getSimpleName());
    }
}
