package unnamed;

import java.util.function.Function;

/** The function that hands on a VLC track entry (buildTrackInfo) unchanged. */
public final class ToTrackInfo implements Function<TrackInfo, TrackInfo> {

    public static final ToTrackInfo INSTANCE = new ToTrackInfo();

    @Override
    public TrackInfo apply(TrackInfo track) {
        return track;
    }
}
