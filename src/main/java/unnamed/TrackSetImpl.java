package unnamed;

/** TrackGroup under another name. */
public class TrackSetImpl extends TrackGroup {

    public TrackSetImpl(int type) {
        super(type);
    }
}
