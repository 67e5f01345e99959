/*
 * Shared base for MAG set-top-box firmware profiles. init links the profile to its host and
 * registers the JavaScript API classes under their global names. The other methods read the host's
 * ProfileSettings to derive screen size, user agent and the lazily built device storage.
 * Subclasses supply the model, locale, platform and profile identifiers used by these lookups and
 * by the update URLs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class MagBaseConfig extends BaseFirmware {
    public StbHost stb;
    public Integer width = null;
    public Integer height = null;
    public DeviceStorage storage = null;
    public boolean homeAvailable = false;

    /**
     * Handed to MagDeviceStorage when storage is first built, so entries added later do not reach
     * an existing storage.
     */
    public List<StorageEntry> entries = new ArrayList<>();

    public abstract String getBuildVariant();
    public abstract String getDeviceModel();
    public abstract String getLocaleCode();
    public abstract String getPlatformId();
    public abstract String getProfileName();

    @Override
    public void init(StbHost stb) {
        this.stb = stb;
        // Registration and reset run before the class map is filled, so the host is reset while no
        // JS classes are mapped yet.
        stb.register(this);
        stb.reset();
        classMap.put("stb", StbApi.class);
        classMap.put("$$__screen", ScreenApi.class);
        classMap.put("gSTB", StbApi.class);
        classMap.put("stbWindowMgr", WebWindowBridge.class);
        classMap.put("pvrManager", PvrTaskBridge.class);
        classMap.put("stbWebWindow", WebWindowApi.class);
        classMap.put("stbDownloadManager", DownloadManagerApi.class);
        classMap.put("stbUpdate", UpdateApi.class);
        classMap.put("timeShift", TimeShiftApi.class);
        classMap.put("stbStorage", StorageApi.class);
        classMap.put("stbUPnP", UpnpBridge.class);
        classMap.put("stbPlayerManager", PlayerManagerApi.class);
        classMap.put("epgManager", EpgManagerApi.class);
        classMap.put("stbPlayer0", PlayerJsBridge.class);
        classMap.put("stbPlayerSurface0", PlayerSurfaceApi.class);
        classMap.put("stbBrowser", BrowserApi.class);
        classMap.put("stbWebBrowserSurface0", WebBrowserSurfaceApi.class);
        classMap.put("stbAudioSource0", AudioSourceApi.class);
        classMap.put("stbNfs", NfsApi.class);
        classMap.put("stbDisplayManager", DisplayManagerApi.class);
        classMap.put("stbDisplay0", DisplayApi.class);
        // The cookie manager API is exposed only on API level 19 and no other version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            classMap.put("cookieManager", CookieManagerApi.class);
        }
    }

    @Override
    public String resolveKeyCode(String key) {
        try {
            // The key is looked up as a static field name on IMagKeyCodes; if the lookup throws
            // IllegalArgumentException, the error is logged and the key comes back unchanged.
            return (String) CommonUtils.getStaticFieldValue(IMagKeyCodes.class, key);
        } catch (IllegalArgumentException e) {
            Logger.instance.error(e);
            return key;
        }
    }

    @Override
    public Map<String, Class<? extends StbJsInterface>> getClassMap() {
        return classMap;
    }

    @Override
    public boolean isHomeAvailable() {
        return this.homeAvailable;
    }

    @Override
    public void loadResolution() {
        ProfileSettings profileSettings = ((BaseStbDevice) this.stb).settings;

        String resolution = profileSettings.getString("display_resolution", "");
        // The "tvsystem_res" setting and any malformed value both fall back to 1280x720.
        if (resolution.equals("tvsystem_res")) {
            this.width = 1280;
            this.height = 720;
            return;
        }

        // "1920x1080" splits into two parts and gives width 1920, height 1080; a part that is not
        // a number throws NumberFormatException.
        String[] dims = resolution.split("x");
        if (dims.length == 2) {
            this.width = Integer.parseInt(dims[0]);
            this.height = Integer.parseInt(dims[1]);
        } else {
            Logger.instance.debug("Resolution format is invalid: %s", resolution);
            this.width = 1280;
            this.height = 720;
        }
    }

    @Override
    public Integer getWidth() {
        return this.width;
    }

    @Override
    public Integer getHeight() {
        return this.height;
    }

    @Override
    public String getUserAgent() {
        ProfileSettings config = ((BaseStbDevice) this.stb).settings;

        if (config.getBoolean("user_agent_use_custom", false)) {
            return config.getString("user_agent_custom_value", "");
        }

        // Candidate agents are narrowed first by model key, then by this concrete class.
        List<UserAgent> allAgents = this.stb.getUserAgents().forModel(getModelKey()).forClass(getClass());

        String agentId = config.getString("user_agent_id", "");

        // With no saved id, the first candidate's id is stored so later calls go through the
        // id-matching path.
        if (agentId.isEmpty()) {
            if (!allAgents.isEmpty()) {
                UserAgent firstAgent = allAgents.get(0);
                config.putValue("user_agent_id", firstAgent.id());
                return firstAgent.getValue();
            }
            // Returned when no agent matches the model and class.
            return "--user-agent-not-set--";
        }

        // First stored value of the agent whose id matches, otherwise fall back to the first one
        ElementStream agents = ElementStream.of(allAgents);
        Predicate<UserAgent> matchesId = ua -> ua.id().equals(agentId);
        FilterIterator matching = new FilterIterator<>(agents.iterator, matchesId);
        Function<UserAgent, String> toValue = UserAgent::getValue;
        Iterator values = new MapIterator<>(matching, toValue);
        Optional found;
        // Only the first agent whose id equals the saved id is taken; with no match, or a null
        // value, the lookup moves to findUserAgent.
        if (values.hasNext()) {
            found = new Optional<>(values.next());
        } else {
            found = Optional.EMPTY;
        }
        Object value = found.value;
        return (String) (value == null ? findUserAgent(agentId, allAgents) : value);
    }

    @Override
    public DeviceStorage createStorage(Context context) {
        // Storage is built once and reused; homeAvailable is set only here, so it stays false
        // until this first call.
        if (this.storage == null) {
            ProfileSettings profileSettings = ((BaseStbDevice) this.stb).settings;
            MagDeviceStorage storage = new MagDeviceStorage(context, profileSettings.getString("uuid", ""), this.entries);
            this.storage = storage;
            storage.initialize();
            this.homeAvailable = this.storage.hasPath("/home/web/");
        }
        return this.storage;
    }

    /**
     * Logs a warning, then returns the first agent's value, or the not-found marker when the list
     * is empty or that value is null.
     */
    public static String findUserAgent(String id, List<UserAgent> allAgents) {
        Logger.instance.warn("User agent for key %s not found in %s. Using the first available one.",
                id, allAgents);
        Optional first = ElementStream.of(allAgents).findFirst();
        Object value = (!first.isPresent()
                ? Optional.EMPTY
                : Optional.ofNullable(((UserAgent) first.value).getValue())).value;
        return (String) (value == null ? "--user-agent-not-found---" : value);
    }

    public String getUpdateListUrl() {
        // The model from getDeviceModel fills the path segment, so each subclass gets its own
        // update list location.
        return String.format("http://update.infomir.com/mag/%s/update_list.txt", this.getDeviceModel());
    }

    public String getImageUpdateUrl() {
        return String.format("http://update.infomir.com/mag/%s/imageupdate", this.getDeviceModel());
    }
}
