package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A media item of a mount point, with the resources it can be played from. */
public class MediaEntry extends MountEntry {
    public final List<MediaResource> resources = new ArrayList<>();
}
