package unnamed;

/** Stands in for Cling's RemoteGENASubscription under the app's name (only named by ResourceFactory). */
public interface TrackSpec {
}
