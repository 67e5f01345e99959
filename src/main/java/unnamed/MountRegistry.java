package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The media library's mount points (such as /media/UPnP/) by their path prefix. */
public class MountRegistry {

    public final Map<String, MountPoint> mountPoints = new ConcurrentHashMap<>();

    public void mount(String prefix, MountPoint mountPoint) {
        mountPoints.put(prefix, mountPoint);
    }

    public MountPoint findMountPoint(String prefix) {
        return mountPoints.get(prefix);
    }

    /** The non-empty path segments after the prefix. */
    public Iterable<String> relativeSegments(String prefix, String path) {
        List<String> segments = new ArrayList<>();
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        for (String segment : rest.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }
}
