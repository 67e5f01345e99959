package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The files that the page's storage paths stand for. The page names a USB partition as
 * /media/USB-NAME/... (also USB-NAME/... or /ram/media/USB-NAME/...); the device's shared storage
 * is the partition USB-pseudo-1, as the players also read it.
 */
public final class StorageFiles {

    private StorageFiles() {
    }

    /** The file on the device: a path on a partition goes to the partition's folder; any other path stays. */
    public static String normalizePath(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/ram/")) {
            p = p.substring(4);
        }
        if (p.startsWith("USB-")) {
            p = "/media/" + p;
        }
        StorageDevice shared = new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "/media/USB-pseudo-1", null, null, null, false, false, null, null, "pseudo", null, 1,
                "USB-pseudo-1", 0, "fuse");
        String mount = shared.getMountPath();
        return p.equals(mount) || p.startsWith(mount + "/") ? shared.getRealPath() + p.substring(mount.length()) : p;
    }

    /** Deletes the file; false when it was not there. */
    public static boolean remove(String path) {
        return new File(path).delete();
    }
}
