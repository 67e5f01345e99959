package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of a box: each entry maps a device folder onto an asset folder of the app. A path
 * under no entry is not there.
 */
public class MagDeviceStorage implements DeviceStorage {

    public final Context context;
    public final String uuid;
    public final List<StorageEntry> entries;

    public MagDeviceStorage(Context context, String uuid, List<StorageEntry> entries) {
        this.context = context;
        this.uuid = uuid;
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean hasPath(String path) {
        for (StorageEntry entry : entries) {
            if (path.startsWith(entry.path) || entry.path.startsWith(path)) return true;
        }
        return false;
    }

    @Override
    public InputStream open(String path) throws IOException {
        for (StorageEntry entry : entries) {
            if (path.startsWith(entry.path)) {
                return context.getAssets().open(entry.assetPath + "/" + path.substring(entry.path.length()));
            }
        }
        throw new FileNotFoundException(path);
    }
}
