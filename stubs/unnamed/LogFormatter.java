package unnamed;

/**
 * Stands in for the string helpers the files build their log text with (a StringBuilder started
 * from a prefix; two values joined).
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
