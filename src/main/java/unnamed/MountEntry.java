package unnamed;

/** An entry of a mount point (a folder or a media item). */
public class MountEntry {
    public String title;
}
