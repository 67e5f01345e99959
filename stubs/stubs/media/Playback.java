package stubs.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A stream as an engine stand-in "plays" it, with no decoder: its position runs with the clock
 * while playing, holds while paused and moves on a seek; at the stream's length (a live stream,
 * of length 0, has none) the engine's end callback runs on the main looper.
 */
public final class Playback {

    public final MediaDescription stream;
    private final Runnable onEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::end;
    private long position;
    private long since = -1;

    public Playback(MediaDescription stream, Runnable onEnd) {
        this.stream = stream;
        this.onEnd = onEnd;
    }

    public void play() {
        if (since >= 0) return;
        since = SystemClock.uptimeMillis();
        if (stream.durationMs > 0) handler.postDelayed(end, stream.durationMs - position);
    }

    /** Holds the position; also what ends a stand-in's playback for good. */
    public void pause() {
        position = position();
        since = -1;
        handler.removeCallbacks(end);
    }

    public void seek(long ms) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, stream.durationMs > 0 ? Math.min(ms, stream.durationMs) : ms);
        if (playing) play();
    }

    public long position() {
        long p = since < 0 ? position : position + SystemClock.uptimeMillis() - since;
        return stream.durationMs > 0 ? Math.min(p, stream.durationMs) : p;
    }

    public boolean isPlaying() {
        return since >= 0;
    }

    private void end() {
        pause();
        onEnd.run();
    }
}
