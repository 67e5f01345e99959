package unnamed;

import org.jupnp.protocol.SendingAsync;

/** Stands in for Cling's SendingAsync under the app's name: jUPnP's, which runs execute(). */
public abstract class BaseStep extends SendingAsync {

    public BaseStep(StepContext context) {
        super(context);
    }
}
