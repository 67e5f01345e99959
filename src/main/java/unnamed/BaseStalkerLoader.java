package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Watches the portal page's requests (WebXhr): each URL opened and each answer with its text.
 * Subclasses act on the portal actions in knownActions; this base does nothing with them.
 */
public abstract class BaseStalkerLoader {

    /** The portal actions the loaders act on, matched as parts of a request URL. */
    public static final List<String> knownActions = new ArrayList<>();

    /** The channel or VOD list of the portal and the content played. */
    public StreamInfo streamInfo = AppContext.component.streamInfoProvider.get();

    /** The app's configuration (AppConfig). */
    public Supplier<Object> config = () -> AppContext.component.configProvider.getActiveConfig();

    public void onUrlOpened(String url) {
        processUrl(url);
    }

    public void onResponse(RawResponse response, String text) {
        processRequest(response, text);
    }

    public void processRequest(RawResponse response, String payload) {
    }

    public void processUrl(String url) {
    }
}
