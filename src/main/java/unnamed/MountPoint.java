package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The entries under one mount point, by their path relative to it. */
public class MountPoint {

    public final Map<String, MountEntry> entries = new ConcurrentHashMap<>();

    public void put(String relativePath, MountEntry entry) {
        entries.put(relativePath, entry);
    }

    public MountEntry find(String relativePath) {
        return entries.get(relativePath);
    }
}
