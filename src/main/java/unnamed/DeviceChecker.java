package unnamed;

/** Checks the device the app runs on. */
public interface DeviceChecker {

    void checkBlockedDevice();
}
