package unnamed;

import org.jupnp.UpnpService;

/** Stands in for Cling's UpnpService under the name the protocol steps give it: jUPnP's. */
public interface StepContext extends UpnpService {
}
