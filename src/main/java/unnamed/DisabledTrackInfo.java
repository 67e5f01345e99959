package unnamed;

/** TrackInfo under another name. */
public class DisabledTrackInfo extends TrackInfo {

    public DisabledTrackInfo(boolean disabled, int type, int id, String name, String description, String[] languages,
                             String codec, String originalCodec, int bitrate, int profile, int level,
                             String titleSuffix, int sourceType, boolean selected, int extra) {
        super(disabled, type, id, name, description, languages, codec, originalCodec, bitrate, profile, level,
                titleSuffix, sourceType, selected, extra);
    }
}
