package unnamed;

import android.net.wifi.WifiManager;

/** The Wi-Fi multicast lock a player holds while it reads a multicast stream. */
public final class MulticastLocks {

    public static WifiManager.MulticastLock lock;

    private MulticastLocks() {
    }
}
