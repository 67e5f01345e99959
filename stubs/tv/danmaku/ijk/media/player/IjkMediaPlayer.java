package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for ijkplayer's IjkMediaPlayer (the native FFmpeg player). No native library is here,
 * so it only records what it is given (options, data source, headers, surface) and, on
 * prepareAsync, reports an error through the error listener, as a device that cannot open the
 * stream does. It never plays and shows no video.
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

    /** Reports MEDIA_ERROR_UNKNOWN / MEDIA_ERROR_UNSUPPORTED from the looper, as the native player would. */
    public void prepareAsync() {
        preparing = true;
        handler.post(() -> {
            if (preparing && onErrorListener != null) {
                preparing = false;
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
            }
        });
    }

    public void start() {
    }

    public void stop() {
        preparing = false;
    }

    public void pause() {
    }

    @Override
    public void reset() {
        preparing = false;
        dataSource = null;
    }

    public void release() {
        preparing = false;
        released = true;
    }

    public boolean isPlaying() {
        return false;
    }

    public void seekTo(long msec) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.surface = holder != null ? holder.getSurface() : null;
    }

    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }
}
