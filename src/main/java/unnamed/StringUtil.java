package unnamed;

/** The string-building steps that the compiler outlined from toString methods. */
public final class StringUtil {

    private StringUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
