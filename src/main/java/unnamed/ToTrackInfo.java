package unnamed;

import java.util.function.Function;

/** The function that hands on a VLC track entry (DisabledTrackInfo) as the TrackInfo it is. */
public final class ToTrackInfo implements Function<DisabledTrackInfo, TrackInfo> {

    public static final ToTrackInfo INSTANCE = new ToTrackInfo();

    @Override
    public TrackInfo apply(DisabledTrackInfo track) {
        return track;
    }
}
