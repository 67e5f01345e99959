package unnamed;

/** Stands in for the string builder the app makes its log lines with. */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
