/*
 * Holds a NotificationSubtype as a header value: asString writes the subtype's headerString, and
 * parseValue turns header text back into the constant whose headerString it equals, or throws
 * InvalidHeaderException when none does.
 */
package unnamed;

import org.fourthline.cling.model.types.NotificationSubtype;
import org.jupnp.model.message.header.InvalidHeaderException;

public class NTSHeader extends ValueHolder<NotificationSubtype> {

    public NTSHeader() {
    }

    public NTSHeader(NotificationSubtype eventName) {
        this.value = eventName;
    }

    @Override
    public String asString() {
        return value.headerString;
    }

    @Override
    public void parseValue(String header) throws InvalidHeaderException {
        // The comparison is exact and case-sensitive, and the loop stops at the first constant
        // that matches.
        for (NotificationSubtype event : NotificationSubtype.values()) {
            if (header.equals(event.headerString)) {
                this.value = event;
                break;
            }
        }

        // no matching value
        if (value == null) {
            throw new InvalidHeaderException("Invalid NTS header value: " + header);
        }

    }
}
