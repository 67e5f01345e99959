package unnamed;

/** Stands in for Cling's SendingNotificationAlive under the app's name (only named by ResourceFactory). */
public interface DrmSessionHandle {
}
