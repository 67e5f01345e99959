/*
 * Reads an input stream to its end into memory and decodes the bytes, using UTF-8 when no charset
 * is given. closeQuietly closes a resource and ignores any IOException. readAsString never closes
 * the stream, so the caller must still close it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Reading a stream whole as text, and closing without a fuss. */
public class StreamHelper {

    public static String readAsString(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, and only n bytes are copied, so a short
        // read loses nothing.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), charset == null ? StandardCharsets.UTF_8 : charset);
    }

    /** A null charset name reads UTF-8. */
    public static String readAsString(InputStream in, String charsetName) throws IOException {
        // Charset.forName throws on an unknown or malformed name.
        return readAsString(in, charsetName == null ? StandardCharsets.UTF_8 : Charset.forName(charsetName));
    }

    public static void closeQuietly(Closeable closeable) {
        // A null resource is skipped, so callers can pass one that was never opened.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
