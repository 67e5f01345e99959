package unnamed;

/** Stands in for Cling's LocalGENASubscription under the app's name (only named by ResourceFactory). */
public interface PacketSpec {
}
