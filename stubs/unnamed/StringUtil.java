package unnamed;

/**
 * Stands in for the string-building steps that the compiler outlined from toString methods:
 * newBuilder / appendAndBuild, and pad (adds a text's length to a capacity) / join.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static int pad(String text, int capacity) {
        return String.valueOf(text).length() + capacity;
    }

    public static String join(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
