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

    /** Joins the parts into a string of the given length. */
    public static String concat(int length, String... parts) {
        StringBuilder builder = new StringBuilder(length);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
