package unnamed;

/** Stands in for Cling's ReceivingAsync under the app's name (only named by ResourceFactory). */
public interface PlaylistHandle {
}
