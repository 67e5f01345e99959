package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the device profiles (MagBaseConfig): the page's Java objects by name (classMap),
 * the resolution, the user agent, the device storage and the updater. It is the web view's
 * Firmware under its own method names.
 */
public abstract class BaseFirmware implements Firmware {

    public final Map<String, Class<? extends StbJsInterface>> classMap = new HashMap<>();

    /** The key of the device model in the user-agent list. */
    public abstract String getModelKey();

    public abstract void init(StbHost stb);

    public abstract String resolveKeyCode(String key);

    public abstract Map<String, Class<? extends StbJsInterface>> getClassMap();

    public abstract boolean isHomeAvailable();

    public abstract void loadResolution();

    public abstract Integer getWidth();

    public abstract Integer getHeight();

    @Override
    public abstract String getUserAgent();

    public abstract DeviceStorage createStorage(Context context);

    public abstract Class<? extends Updater> getUpdaterClass();

    public DeviceStorage getFileStorage(Context context) {
        return createStorage(context);
    }

    public DeviceStorage getFileSystem(Context context) {
        return createStorage(context);
    }

    @Override
    public Map<String, Class<? extends StbJsInterface>> getJsInterfaces() {
        return getClassMap();
    }

    @Override
    public void updateResolution() {
        loadResolution();
    }

    @Override
    public int getScreenWidth() {
        return getWidth();
    }

    @Override
    public int getScreenHeight() {
        return getHeight();
    }

    @Override
    public boolean hasBundledFiles() {
        return isHomeAvailable();
    }

    @Override
    public String mapAction(String action) {
        return resolveKeyCode(action);
    }
}
