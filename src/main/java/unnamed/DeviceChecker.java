package unnamed;

/** Checks the device the app runs on, when the main screen starts. */
public interface DeviceChecker extends StartupAware {

    void checkBlockedDevice();

    @Override
    default void onStartup() {
        checkBlockedDevice();
    }
}
