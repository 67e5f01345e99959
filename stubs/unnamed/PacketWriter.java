package unnamed;

/** Stands in for Cling's SendingEvent under the app's name (only named by ResourceFactory). */
public interface PacketWriter {
}
