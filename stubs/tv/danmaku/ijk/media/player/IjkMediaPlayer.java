/*
 * Each setter only stores its value in a public field that callers can read back. prepareAsync and
 * seekTo post their listener calls to the main looper, so those calls run only after the caller
 * returns, and a reset before then drops a pending prepare through the preparing flag.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import stubs.media.MediaDescription;
import stubs.media.Playback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for ijkplayer's IjkMediaPlayer (the native FFmpeg player). No native library is here:
 * it records what it is given (options, data source, headers, surface) and, on prepareAsync,
 * looks the stream up (stubs.media.MediaDescription): one that is not found is reported through
 * the error listener as an I/O error, one that is found is prepared and then "played" for its
 * length (stubs.media.Playback: pause, seek, position, completion), with nothing decoded.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The last level given to native_setLogLevel. */
    public static int logLevel;

    /** "category:name=value" for each setOption call, in order. */
    public final List<String> options = new ArrayList<>();
    public String dataSource;
    public Map<String, String> headers;
    public Surface surface;
    public int audioStreamType;
    public boolean preparing;
    public boolean released;
    public Playback playback;

    public OnVideoSizeChangedListener onVideoSizeChangedListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnInfoListener onInfoListener;
    public OnErrorListener onErrorListener;
    public OnSeekCompleteListener onSeekCompleteListener;
    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOption(int category, String name, long value) {
        options.add(category + ":" + name + "=" + value);
    }

    public void setOption(int category, String name, String value) {
        options.add(category + ":" + name + "=" + value);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.dataSource = path;
        this.headers = headers;
    }

    /** Prepared, or MEDIA_ERROR_UNKNOWN / MEDIA_ERROR_IO, from the looper, as the native player reports. */
    public void prepareAsync() {
        preparing = true;
        handler.post(() -> {
            if (!preparing) return;
            preparing = false;
            MediaDescription stream = MediaDescription.find(dataSource);
            if (stream == null) {
                if (onErrorListener != null) onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            playback = new Playback(stream, () -> {
                if (onCompletionListener != null) onCompletionListener.onCompletion(this);
            });
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    public void start() {
        if (playback != null) playback.play();
    }

    public void stop() {
        reset();
    }

    public void pause() {
        if (playback != null) playback.pause();
    }

    @Override
    public void reset() {
        preparing = false;
        dataSource = null;
        if (playback != null) playback.pause();
        playback = null;
    }

    public void release() {
        reset();
        released = true;
    }

    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    public void seekTo(long msec) {
        if (playback == null) return;
        playback.seek(msec);
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
        });
    }

    public long getCurrentPosition() {
        return playback != null ? playback.position() : 0;
    }

    @Override
    public long getDuration() {
        return playback != null ? playback.stream.durationMs : 0;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.surface = holder != null ? holder.getSurface() : null;
    }

    /**
     * Only the duration is filled in, converted from milliseconds to microseconds, where ijkplayer
     * also fills in the player and decoder names and parses the full stream metadata.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMeta.mDurationUS = getDuration() * 1000;
        return info;
    }
}
