package unnamed;

import org.jupnp.model.message.header.InvalidHeaderException;

public class bh4 extends ValueHolder<qj4> {

    public bh4() {
    }

    public bh4(qj4 eventName) {
        this.value = eventName;
    }

    @Override
    public String asString() {
        return value.headerString;
    }

    @Override
    public void parseValue(String header) throws InvalidHeaderException {
        for (qj4 event : qj4.values()) {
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
