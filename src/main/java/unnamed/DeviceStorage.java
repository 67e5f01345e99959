package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** A device's own files (its /home/web/ pages), read by path. */
public interface DeviceStorage {

    void initialize();

    boolean hasPath(String path);

    InputStream open(String path) throws IOException;
}
