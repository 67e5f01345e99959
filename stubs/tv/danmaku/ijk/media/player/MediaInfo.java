package tv.danmaku.ijk.media.player;

/** Stands in for ijkplayer's MediaInfo: only the stream metadata (mMeta) the app reads. */
public class MediaInfo {

    public final IjkMediaMeta mMeta = new IjkMediaMeta();
}
