package unnamed;

import com.google.gson.Gson;

/** The bridges' Gson under another name. */
public final class JsonSupport {

    public static final Gson GSON = BaseBridge.GSON;

    private JsonSupport() {
    }
}
