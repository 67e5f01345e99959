package unnamed;

/** Stands in for Cling's ReceivingSync under the app's name (only named by ResourceFactory). */
public interface SampleReader {
}
