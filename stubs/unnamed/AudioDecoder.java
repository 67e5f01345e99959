package unnamed;

/** Stands in for Cling's SendingNotificationByebye under the app's name (only named by ResourceFactory). */
public interface AudioDecoder {
}
