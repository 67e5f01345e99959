package unnamed;

/** Stands in for outlined string-building helpers: newBuilder starts a text, appendToString adds parts. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder appendToString(StringBuilder builder, String... parts) {
        for (String part : parts) builder.append(part);
        return builder;
    }

    public static StringBuilder start(String prefix) {
        return LogFormatter.builder(prefix);
    }

    public static String endWithString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String endWithInt(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
