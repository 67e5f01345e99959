package unnamed;

import org.jupnp.transport.RouterException;

/** Stands in for Cling's RouterException under the app's name: jUPnP's. */
public class StepException extends RouterException {

    public StepException(Throwable cause) {
        super(cause);
    }
}
