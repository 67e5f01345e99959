package unnamed;

/** Stands in for outlined string-building helpers: pad adds a text's length to a capacity, join builds. */
public final class StringUtil {
    private StringUtil() {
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
