package unnamed;

/** Stands in for Cling's SendingUnsubscribe under the app's name (only named by ResourceFactory). */
public interface TrackEncoder {
}
