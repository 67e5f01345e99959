package unnamed;

/** Reads the JSON arguments the page passes. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return BaseBridge.GSON.fromJson(json, type);
    }
}
