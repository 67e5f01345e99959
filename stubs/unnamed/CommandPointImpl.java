package unnamed;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPointImpl;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;

/** Stands in for Cling's ControlPointImpl under the app's name: jUPnP's, which runs the actions. */
public class CommandPointImpl extends ControlPointImpl {

    public CommandPointImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Registry registry) {
        super(configuration, protocolFactory, registry);
    }
}
