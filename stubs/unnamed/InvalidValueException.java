package unnamed;

import org.jupnp.model.message.header.InvalidHeaderException;

/** Stands in for Cling's InvalidHeaderException under the app's name: jUPnP's. */
public class InvalidValueException extends InvalidHeaderException {

    public InvalidValueException(String message) {
        super(message);
    }
}
