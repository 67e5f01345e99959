package unnamed;

/** Stand-in for Google datatransport's TransportContext: the backend an event goes to, and its priority. */
public final class TransportContext {

    public final String backendName;
    public final EventPriority priority;

    public TransportContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return backendName + "/" + priority;
    }
}
