package org.fourthline.cling.android;

import org.jupnp.controlpoint.ControlPoint;

import unnamed.DeviceRegistry;

/**
 * Stands in for Cling's AndroidUpnpService (what the bound UPnP service hands out): the devices the
 * service knows, under the app's DeviceRegistry, and its control point, from jUPnP.
 */
public interface AndroidUpnpService {

    DeviceRegistry getRegistry();

    ControlPoint getControlPoint();
}
