package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** StreamHelper under another name: readText is readAsString. */
public final class InputStreams extends StreamHelper {

    public static String readText(InputStream in, Charset charset) throws IOException {
        return readAsString(in, charset);
    }
}
