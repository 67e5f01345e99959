package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Loads an M3U playlist (a URL a line; an #EXTINF line names the entry after it) from a file path
 * or a URL. What was read is kept per path; forceReload reads the source again. With extract each
 * entry's name is taken from its #EXTINF line, else an entry is named by its URL.
 */
public final class PlaylistLoader {
    public static final Map<String, List<String>> LINES = new ConcurrentHashMap<>();

    private PlaylistLoader() {
    }

    public static List<PlaylistEntry> load(String path, boolean extract, boolean forceReload) throws LoadException {
        List<String> lines = forceReload ? null : LINES.get(path);
        if (lines == null) {
            lines = read(path);
            LINES.put(path, lines);
        }
        List<PlaylistEntry> entries = new ArrayList<>();
        String name = null;
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                int comma = line.indexOf(',');
                name = comma < 0 ? null : line.substring(comma + 1).trim();
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                entries.add(new PlaylistEntry(extract && name != null ? name : line, line));
                name = null;
            }
        }
        return entries;
    }

    static List<String> read(String path) throws LoadException {
        try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        } catch (IOException e) {
            throw new LoadException(e);
        }
    }

    /** The playlist could not be read. */
    public static class LoadException extends Exception {
        public LoadException(Throwable cause) {
            super(cause);
        }
    }
}
