package unnamed;

/** What the portal loader and the overlay manager use of the main screen. */
public interface PortalHost {

    void loadPortal(boolean ignoreCache);

    /** The start-up progress messages; they complete when the start-up is over. */
    EventSink<String> getProgressMessages();
}
