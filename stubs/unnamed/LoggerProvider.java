package unnamed;

/** A library's logger factory under the renamed name: the app's logger (Logger), tagged with the class. */
public final class LoggerProvider {
    private LoggerProvider() {
    }

    public static Logger getLogger(Class<?> type) {
        return Logger.tag(type.getSimpleName());
    }
}
