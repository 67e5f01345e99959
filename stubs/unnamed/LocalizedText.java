package unnamed;

/** Stand-in for the ad SDK's text table: a plain placeholder naming the text's code and language. */
public final class LocalizedText {

    private LocalizedText() {
    }

    public static String get(int code, String language) {
        return "ad text " + code + " (" + language + ")";
    }
}
