package unnamed;

/** TrackGroup under another name. */
public class TrackList extends TrackSetImpl {

    public TrackList(int type) {
        super(type);
    }
}
