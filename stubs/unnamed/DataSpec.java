package unnamed;

import android.net.Uri;

/** Stands in for ExoPlayer's DataSpec: the URI and the byte range to read (length -1: to the end). */
public final class DataSpec {

    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
