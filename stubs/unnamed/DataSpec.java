package unnamed;

import android.net.Uri;

/**
 * Stands in for ExoPlayer's DataSpec: the URI and the byte range to read (length -1: to the end),
 * under the field names the data sources read, minified (a, f, g) and not.
 */
public final class DataSpec {

    public final Uri uri;
    public final long position;
    public final long length;
    public final Uri a;
    public final long f;
    public final long g;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = a = uri;
        this.position = f = position;
        this.length = g = length;
    }
}
