package unnamed;

/** An owner of a service, and the binding that hands it to a client; no member of either is called. */
public interface ServiceOwner {
    interface Binding {
    }
}
