package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import stubs.media.MediaDescription;
import stubs.media.Playback;

/**
 * Stands in for the app's ExoPlayer engine ("exo"); ExoPlayer is not here. start() goes to
 * preparing (13) and reads the stream as ExoPlayer's data sources do: a file through
 * FileDataSource, a content: URI through ContentDataSource, anything else is looked up
 * (stubs.media.MediaDescription). A stream that cannot be read goes to the error state (6), which
 * the "auto" player answers by moving to its next engine; one that can is ready and plays (8) for
 * its length (stubs.media.Playback), then ends (1). Nothing is decoded and no video shows.
 */
public class ExoVideoPlayer extends VideoPlayerBase {

    public Playback playback;

    public ExoVideoPlayer(PlayerContext playerContext) {
        super(playerContext);
    }

    @Override
    public void start() {
        setState(13);
        MediaDescription stream = describe(Uri.parse(getUrl()));
        if (stream == null) {
            setState(6);
            return;
        }
        playback = new Playback(stream, () -> {
            playback = null;
            setState(1);
        });
        playback.play();
        setState(8);
    }

    /** What the data source for the URI's scheme reads there, or null when it cannot be read. */
    public MediaDescription describe(Uri uri) {
        DataSource source = "file".equals(uri.getScheme()) ? new FileDataSource()
                : "content".equals(uri.getScheme()) ? new ContentDataSource(getContext()) : null;
        if (source == null) return MediaDescription.find(uri.toString());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            source.open(new DataSpec(uri, 0, -1));
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) bytes.write(buffer, 0, n);
            source.close();
        } catch (IOException e) {
            Logger.root.warn("Cannot read %s: %s", uri, e);
            return null;
        }
        return MediaDescription.of(bytes.toByteArray());
    }

    @Override
    public void pause() {
        if (playback != null) {
            playback.pause();
            setState(4);
        }
    }

    @Override
    public void play() {
        if (playback != null) {
            playback.play();
            setState(2);
        }
    }

    @Override
    public void seekTo(long position) {
        if (playback != null) {
            playback.seek(position);
            setState(9);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (playback != null) playback.pause();
        playback = null;
    }

    @Override
    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return playback != null ? playback.position() : 0;
    }

    @Override
    public long getDuration() {
        return playback != null ? playback.stream.durationMs : 0;
    }
}
