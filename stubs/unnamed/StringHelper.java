package unnamed;

/**
 * Stands in for the string helpers the generated toString methods call: a builder started from a
 * prefix, then a last value and a suffix appended.
 */
public final class StringHelper {

    private StringHelper() {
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
