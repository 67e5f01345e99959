package unnamed;

/** Stands in for Cling's SendingAction under the app's name (only named by ResourceFactory). */
public interface StreamSourceHandle {
}
