package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/** OkHttp's ResponseBody under its minified names: b() contentType, a() contentLength, c() source. */
public abstract class zx3 extends ResponseBody {

    public abstract ContentType b();

    public abstract long a();

    public abstract BufferedSource c();

    @Override
    public MediaType contentType() {
        ContentType type = b();
        return type == null ? null : type.mediaType;
    }

    @Override
    public long contentLength() {
        return a();
    }

    @Override
    public BufferedSource source() {
        return c();
    }
}
