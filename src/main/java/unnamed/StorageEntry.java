package unnamed;

/** A folder of a device's files: the device path and the app asset folder that holds it. */
public final class StorageEntry {

    public final String path;
    public final String assetPath;

    public StorageEntry(String path, String assetPath) {
        this.path = path;
        this.assetPath = assetPath;
    }
}
