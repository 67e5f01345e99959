package stubs.media;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for what the native engines' demuxers (ijkplayer, libVLC, mpv, ExoPlayer) find at a
 * stream's address: its length and its tracks; nothing is decoded. A test hands in a stream's
 * description with describe(). Otherwise a stream on this machine that answers is described from
 * its bytes (a WAV file: its length and one audio track; an HLS playlist: its audio and subtitle
 * renditions, live; anything else: a live stream, length 0), and one that does not answer has no
 * description, which the engines report as an error.
 */
public final class MediaDescription {

    /** One elementary stream; type is "video", "audio" or "sub", as mpv names them. */
    public static final class Track {
        public final String type;
        public final int id;
        public final String language;
        public final String title;
        public final String codec;

        public Track(String type, int id, String language, String title, String codec) {
            this.type = type;
            this.id = id;
            this.language = language;
            this.title = title;
            this.codec = codec;
        }
    }

    private static final Map<String, MediaDescription> DESCRIBED = new ConcurrentHashMap<>();

    public final long durationMs;
    public final List<Track> tracks;

    public MediaDescription(long durationMs, Track... tracks) {
        this.durationMs = durationMs;
        this.tracks = Arrays.asList(tracks);
    }

    /** The description the engines find at the URL from now on. */
    public static void describe(String url, MediaDescription description) {
        DESCRIBED.put(url, description);
    }

    /** What an engine finds at the URL, or null when nothing answers there. */
    public static MediaDescription find(String url) {
        MediaDescription described = DESCRIBED.get(url);
        if (described != null) return described;
        try {
            URI uri = URI.create(url);
            if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
                c.setConnectTimeout(2000);
                if (c.getResponseCode() == 200) {
                    try (InputStream in = c.getInputStream()) {
                        return of(in.readAllBytes());
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // does not answer
        }
        return null;
    }

    /**
     * A stream's description from its bytes: a WAV file's length and audio track; an HLS playlist's
     * audio and subtitle renditions (EXT-X-MEDIA), live; else live with no tracks.
     */
    public static MediaDescription of(byte[] b) {
        String text = new String(b, StandardCharsets.UTF_8);
        if (text.startsWith("#EXTM3U")) {
            List<Track> renditions = new ArrayList<>();
            Matcher m = Pattern.compile("#EXT-X-MEDIA:TYPE=(AUDIO|SUBTITLES).*?LANGUAGE=\"([^\"]*)\".*?NAME=\"([^\"]*)\"").matcher(text);
            while (m.find()) {
                renditions.add(new Track(m.group(1).equals("AUDIO") ? "audio" : "sub", renditions.size() + 1, m.group(2), m.group(3), ""));
            }
            return new MediaDescription(0, renditions.toArray(new Track[0]));
        }
        if (b.length <= 44 || !new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return new MediaDescription(0);
        }
        ByteBuffer wav = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        String codec = wav.getShort(34) == 8 ? "pcm_u8" : "pcm_s16le";
        return new MediaDescription(wav.getInt(40) * 1000L / wav.getInt(28), new Track("audio", 1, "", "", codec));
    }
}
