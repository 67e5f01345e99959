package tv.danmaku.ijk.media.player;

/** Stands in for ijkplayer's IjkMediaMeta: the duration (µs) the app reads; 0 before a stream is prepared. */
public class IjkMediaMeta {

    public long mDurationUS;
}
