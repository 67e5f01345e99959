package unnamed;

/** Stands in for Cling's SendingSearch under the app's name (only named by ResourceFactory). */
public interface TrackChooser {
}
