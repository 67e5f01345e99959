package unnamed;

import org.jupnp.model.message.header.UserAgentHeader;

/** Stands in for Cling's UserAgentHeader under the app's name: jUPnP's. */
public class UserAgentField extends UserAgentHeader {

    public UserAgentField(String userAgent) {
        super(userAgent);
    }
}
