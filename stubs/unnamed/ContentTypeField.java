package unnamed;

import org.jupnp.model.message.header.ContentTypeHeader;
import org.jupnp.util.MimeType;

/** Stands in for Cling's ContentTypeHeader under the app's name: jUPnP's. */
public class ContentTypeField extends ContentTypeHeader {

    public static final MimeType DEFAULT_TYPE = DEFAULT_CONTENT_TYPE_UTF8;

    public ContentTypeField(MimeType type) {
        super(type);
    }
}
