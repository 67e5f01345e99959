package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The base of the Java objects the portal page's script calls (stbPlayer0 and the others): made
 * with the page's view, then initialize()d when the page gets them. Gives them the current
 * player, the settings store, the media library mounts, the UPnP service, and JSON in and out
 * (fields under their annotated names).
 */
public abstract class BaseBridge extends StbJsInterface {

    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(GsonConfig::nameOf).create();

    public final MountRegistry mountRegistry;
    public final PathResolver pathResolver = new PathResolver();
    public final ServerProvider serverProvider;

    public BaseBridge(JsCallback jsCallback) {
        super(jsCallback);
        this.mountRegistry = AppContext.component.appServices.mountRegistry;
        this.serverProvider = AppContext.component.appServices.serverProvider;
    }

    /** Called when the page lets go of the object. */
    public void release() {
    }

    public Optional<Player> player() {
        return Optional.ofNullable(AppContext.component.getPlayerContext().getCurrentPlayer());
    }

    public Settings settings() {
        return AppContext.component.settings;
    }

    public Optional<Context> context() {
        return callback == null ? Optional.EMPTY : Optional.ofNullable(callback.getContext());
    }

    public Optional<JsCallback> callback() {
        return Optional.ofNullable(callback);
    }

    public OptionalValue<JsCallback> getCallback() {
        return OptionalValue.ofNullable(callback);
    }

    /** Logs the call of the page's method that calls this. */
    public void logCall() {
        Logger.tag(getClass().getSimpleName()).debug(Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /** Logs the value returned to the page, and returns it. */
    public <T> T logResult(T value) {
        Logger.tag(getClass().getSimpleName()).debug("-> %s", value);
        return value;
    }

    /** A value returned to the page. */
    public <T> T respond(T value) {
        return value;
    }

    public <T> T wrapValue(T value) {
        return value;
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }

    public <T> T parseArgs(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Logs a call that changes the page's settings before the object was given to the page. */
    public void ensureConfigured() {
        if (!attached) {
            Logger.tag(getClass().getSimpleName()).warn("called before initialize()");
        }
    }

    public void checkState() {
        ensureConfigured();
    }

    /** Logs a call that drives playback before the object was given to the page. */
    public void ensureActive() {
        ensureConfigured();
    }

    public void beforeCall() {
        ensureConfigured();
    }

    public <T> T returnValue(T value) {
        return respond(value);
    }

    /** Gives the page's context: provide() is the web view's. */
    public ContextProvider getContextProvider() {
        return callback::getContext;
    }

    public interface ContextProvider {
        Context provide();
    }
}
