package is.xyz.mpv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.media.MediaDescription;
import stubs.media.Playback;

/**
 * Stands in for mpv-android's MPVLib (the static bridge to libmpv). No libmpv is here: it records
 * the options, properties, observed properties and commands it is given. A "loadfile" sends
 * MPV_EVENT_START_FILE (6) and looks the stream up (stubs.media.MediaDescription): one that is
 * not found ends as libmpv ends a file it cannot open, MPV_EVENT_END_FILE (7) with reason
 * MPV_END_FILE_REASON_ERROR (4) and error MPV_ERROR_LOADING_FAILED (-13); one that is found gets
 * its duration and track-list properties (vid, aid and sid as the app set them, else the first
 * video and audio track), then FILE_LOADED (8), TRACKS_CHANGED (9), VIDEO_RECONFIG (17) with
 * video and PLAYBACK_RESTART (21), and is "played" for its length (stubs.media.Playback, time-pos), then END_FILE with reason EOF
 * (0). "pause" sends PAUSE (12) / UNPAUSE (13), "seek" SEEK (20) and PLAYBACK_RESTART, and "aid",
 * "vid" and "sid" TRACK_SWITCHED (10). Events go to the observers from the looper; no video shows.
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
    public static Playback playback;
    /** Counts create() calls, so that a file loaded for an instance destroyed since is dropped. */
    private static int instance;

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
        instance++;
    }

    public static void init() {
        initialized = true;
    }

    public static void destroy() {
        if (playback != null) playback.pause();
        playback = null;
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
        if (command.length > 1 && "loadfile".equals(command[0])) {
            int loading = instance;
            handler.post(() -> {
                if (loading == instance) load(command[1]);
            });
        } else if (command.length > 1 && "seek".equals(command[0]) && playback != null) {
            playback.seek(Long.parseLong(command[1]) * 1000);
            send(20, 0, 0);
            send(21, 0, 0);
        }
    }

    private static void load(String url) {
        event(6, 0, 0);
        MediaDescription stream = MediaDescription.find(url);
        if (stream == null) {
            event(7, 4, -13);
            return;
        }
        playback = new Playback(stream, () -> {
            properties.put("core-idle", "yes");
            event(7, 0, 0);
        });
        properties.put("duration", String.valueOf(stream.durationMs / 1000));
        properties.put("track-list/count", String.valueOf(stream.tracks.size()));
        for (int i = 0; i < stream.tracks.size(); i++) {
            MediaDescription.Track t = stream.tracks.get(i);
            String key = "track-list/" + i + "/";
            properties.put(key + "type", t.type);
            properties.put(key + "id", String.valueOf(t.id));
            properties.put(key + "title", t.title);
            properties.put(key + "lang", t.language);
            properties.put(key + "codec", t.codec);
        }
        properties.putIfAbsent("vid", "auto");
        properties.putIfAbsent("aid", "auto");
        markSelected();
        event(8, 0, 0);
        event(9, 0, 0);
        if (stream.tracks.stream().anyMatch(t -> t.type.equals("video"))) {
            event(17, 0, 0);
        }
        playback.play();
        properties.put("core-idle", "no");
        event(21, 0, 0);
    }

    /** track-list/N/selected from vid, aid and sid: an id, "auto" (the first of the type) or "no". */
    private static void markSelected() {
        String[][] choices = {{"video", "vid"}, {"audio", "aid"}, {"sub", "sid"}};
        for (String[] choice : choices) {
            String chosen = properties.get(choice[1]);
            boolean first = "auto".equals(chosen);
            for (int i = 0; i < playback.stream.tracks.size(); i++) {
                MediaDescription.Track t = playback.stream.tracks.get(i);
                if (!t.type.equals(choice[0])) continue;
                boolean selected = first || String.valueOf(t.id).equals(chosen);
                first &= !selected;
                properties.put("track-list/" + i + "/selected", selected ? "yes" : "no");
            }
        }
    }

    private static void event(int id, int arg1, int arg2) {
        for (EventObserver o : new ArrayList<>(observers)) {
            o.event(id, arg1, arg2);
        }
    }

    private static void send(int id, int arg1, int arg2) {
        handler.post(() -> event(id, arg1, arg2));
    }

    /** What the app setting a property changes in a playing file. */
    private static void changed(String name, String value) {
        if (playback == null) return;
        if (name.equals("pause")) {
            if ("yes".equals(value)) playback.pause();
            else playback.play();
            properties.put("core-idle", value);
            send("yes".equals(value) ? 12 : 13, 0, 0);
        } else if (name.equals("vid") || name.equals("aid") || name.equals("sid")) {
            markSelected();
            send(10, 0, 0);
        }
    }

    public static Integer setPropertyInt(String name, int value) {
        return setPropertyString(name, String.valueOf(value));
    }

    public static Integer setPropertyBoolean(String name, boolean value) {
        return setPropertyString(name, value ? "yes" : "no");
    }

    public static Integer setPropertyString(String name, String value) {
        properties.put(name, value);
        changed(name, value);
        return 0;
    }

    public static Integer getPropertyInt(String name) {
        String value = "time-pos".equals(name) && playback != null
                ? String.valueOf(playback.position() / 1000) : properties.get(name);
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
