package unnamed;

/** An application told when the main screen starts. */
public interface StartupAware {

    void onStartup();
}
