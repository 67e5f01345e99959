package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The tracks of one type and the index of the selected one. */
public class TrackGroup {

    public final int type;
    public final List<TrackInfo> tracks = new ArrayList<>();
    public int selectedIndex;

    public TrackGroup(int type) {
        this.type = type;
    }

    /** The track its engine reports selected, else the track at the selected index, if there is one. */
    public Optional<TrackInfo> selected() {
        synchronized (tracks) {
            for (TrackInfo track : tracks) {
                if (track.isSelected()) return Optional.of(track);
            }
            return selectedIndex >= 0 && selectedIndex < tracks.size()
                    ? Optional.ofNullable(tracks.get(selectedIndex)) : Optional.<TrackInfo>empty();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        synchronized (tracks) {
            for (TrackInfo track : tracks) {
                sb.append("  ").append(track).append('\n');
            }
        }
        return sb.toString();
    }
}
