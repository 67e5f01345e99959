package unnamed;

/** Stands in for Cling's StreamRequestMessage (received) under the app's name (only named by ResourceFactory). */
public interface SampleSpec {
}
