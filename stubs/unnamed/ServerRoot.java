package unnamed;

import org.jupnp.controlpoint.ControlPoint;

/**
 * Stands in for Cling's AndroidUpnpService (what the bound UPnP service hands out) under the app's
 * name: the devices the service knows and its control point, from jUPnP.
 */
public interface ServerRoot {

    DeviceRegistry getRegistry();

    ControlPoint getControlPoint();
}
