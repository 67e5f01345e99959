package is.xyz.mpv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for mpv-android's MPVLib (the static bridge to libmpv). No libmpv is here: it records
 * the options, properties, observed properties and commands it is given, and answers a
 * "loadfile" as libmpv does when it cannot open the file: MPV_EVENT_START_FILE (6), then
 * MPV_EVENT_END_FILE (7) with reason MPV_END_FILE_REASON_ERROR (4) and error
 * MPV_ERROR_LOADING_FAILED (-13), sent to the observers from the looper. It shows no video.
 */
public final class MPVLib {

    public static final Map<String, String> options = new LinkedHashMap<>();
    /** Property values as strings ("yes"/"no" for flags); set by the app, core-idle by create(). */
    public static final Map<String, String> properties = new LinkedHashMap<>();
    public static final Map<String, Integer> observed = new LinkedHashMap<>();
    public static final List<String[]> commands = new ArrayList<>();
    public static final List<EventObserver> observers = new ArrayList<>();
    public static Surface surface;
    public static boolean created;
    public static boolean initialized;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MPVLib() {
    }

    public static void create(Context context) {
        created = true;
        options.clear();
        properties.clear();
        observed.clear();
        commands.clear();
        properties.put("core-idle", "yes");
    }

    public static void init() {
        initialized = true;
    }

    public static void destroy() {
        created = false;
        initialized = false;
        surface = null;
    }

    public static int setOptionString(String name, String value) {
        options.put(name, value);
        return 0;
    }

    public static void clearObservers() {
        observers.clear();
    }

    public static void addObserver(EventObserver observer) {
        observers.add(observer);
    }

    public static void attachSurface(Surface s) {
        surface = s;
    }

    public static void detachSurface() {
        surface = null;
    }

    public static void command(String[] command) {
        commands.add(command);
        if (command.length > 0 && "loadfile".equals(command[0])) {
            handler.post(() -> {
                for (EventObserver o : new ArrayList<>(observers)) {
                    o.event(6, 0, 0);
                    o.event(7, 4, -13);
                }
            });
        }
    }

    public static Integer setPropertyInt(String name, int value) {
        properties.put(name, String.valueOf(value));
        return 0;
    }

    public static Integer setPropertyBoolean(String name, boolean value) {
        properties.put(name, value ? "yes" : "no");
        return 0;
    }

    public static Integer setPropertyString(String name, String value) {
        properties.put(name, value);
        return 0;
    }

    public static Integer getPropertyInt(String name) {
        String value = properties.get(name);
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean getPropertyBoolean(String name) {
        String value = properties.get(name);
        return value == null ? null : "yes".equals(value);
    }

    public static String getPropertyString(String name) {
        return properties.get(name);
    }

    public static void observeProperty(String name, int format) {
        observed.put(name, format);
    }
}
