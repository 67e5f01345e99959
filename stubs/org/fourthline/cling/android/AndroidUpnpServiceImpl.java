package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for Cling's AndroidUpnpServiceImpl: a plain bound service; its binder gives the
 * service back. No UPnP stack runs in it.
 */
public class AndroidUpnpServiceImpl extends Service {

    public class LocalBinder extends Binder {
        public AndroidUpnpServiceImpl getService() {
            return AndroidUpnpServiceImpl.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
