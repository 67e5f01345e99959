package unnamed;

/** Stands in for Cling's SendingRenewal under the app's name (only named by ResourceFactory). */
public interface TrackDecoder {
}
