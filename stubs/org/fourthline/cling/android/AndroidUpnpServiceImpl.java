package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.transport.Router;

import unnamed.DeviceRegistry;

/**
 * Stand-in for Cling's AndroidUpnpServiceImpl: the bound service that runs a UPnP control point
 * while it lives. jUPnP does the work (registry, search and its answers, device descriptions,
 * actions) through AndroidRouter; the binder gives the app its registry and control point. It
 * searches for devices when it starts.
 */
public class AndroidUpnpServiceImpl extends Service {

    public class LocalBinder extends Binder implements AndroidUpnpService {
        public AndroidUpnpServiceImpl getService() {
            return AndroidUpnpServiceImpl.this;
        }

        @Override
        public DeviceRegistry getRegistry() {
            return new DeviceRegistry(upnpService.getRegistry());
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }

    private final IBinder binder = new LocalBinder();
    protected UpnpService upnpService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android's own configuration class is not served: the default one, without its check of the runtime.
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(0, 0, false) {
        }) {
            @Override
            protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                return new AndroidRouter(getConfiguration(), protocolFactory);
            }
        };
        upnpService.startup();
        // Its router hears no devices' multicast announcements: it searches for them once instead.
        upnpService.getControlPoint().search();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }
}
