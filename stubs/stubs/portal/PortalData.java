package stubs.portal;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the middleware portal's database: the channel and VOD lists and the few profile
 * settings, read from the tab-separated file portal-data.tsv beside this class (its header tells
 * the columns). Also makes each item's stream, a short WAV tone.
 */
public final class PortalData {

    /** One channel (kind "itv") or film (kind "vod"). */
    public static final class Item {
        public final String kind;
        public final int id;
        /** Channel number, or the film's year. */
        public final int number;
        public final String name;
        public final String image;
        public final String genre;
        public final int toneHz;
        public final int seconds;
        /** Languages of the stream's audio and subtitle renditions; with any, it is an HLS playlist. */
        public final String[] audio;
        public final String[] subtitles;

        Item(String kind, String[] f) {
            this.kind = kind;
            id = Integer.parseInt(f[1]);
            number = Integer.parseInt(f[2]);
            name = f[3];
            image = f[4];
            genre = f[5];
            toneHz = Integer.parseInt(f[6]);
            seconds = Integer.parseInt(f[7]);
            audio = f.length > 8 && !f[8].isEmpty() ? f[8].split(",") : new String[0];
            subtitles = f.length > 9 && !f[9].isEmpty() ? f[9].split(",") : new String[0];
        }

        /** The command the portal hands out; create_link turns it into a stream URL. */
        public String cmd() {
            return "ffmpeg http://localhost/" + kind + "/" + id;
        }

        /** The path of this item's stream on the stand-in server. */
        public String mediaPath() {
            return "/media/" + kind + "-" + id + ".wav";
        }

        /** The path create_link hands out: the tone, or a playlist of its renditions. */
        public String linkPath() {
            return audio.length + subtitles.length == 0 ? mediaPath() : mediaPath().replace(".wav", ".m3u8");
        }

        /** The HLS master playlist: each rendition and the variant play the tone, with the same token. */
        public String playlist(String query) {
            String uri = mediaPath().substring(7) + "?" + query;
            StringBuilder m3u = new StringBuilder("#EXTM3U\n");
            for (String lang : audio) m3u.append(rendition("AUDIO", "audio", lang, uri));
            for (String lang : subtitles) m3u.append(rendition("SUBTITLES", "subs", lang, uri));
            return m3u.append("#EXT-X-STREAM-INF:BANDWIDTH=64000,AUDIO=\"audio\"\n").append(uri).append('\n').toString();
        }

        private static String rendition(String type, String group, String lang, String uri) {
            return "#EXT-X-MEDIA:TYPE=" + type + ",GROUP-ID=\"" + group + "\",LANGUAGE=\"" + lang + "\",NAME=\"" + lang + "\",URI=\"" + uri + "\"\n";
        }
    }

    public final Map<String, String> settings = new HashMap<>();
    public final List<Item> channels = new ArrayList<>();
    public final List<Item> films = new ArrayList<>();

    public static PortalData load() throws IOException {
        try (InputStream in = PortalData.class.getResourceAsStream("portal-data.tsv")) {
            if (in == null) {
                throw new IOException("portal-data.tsv not on the class path");
            }
            return parse(in);
        }
    }

    public static PortalData parse(InputStream in) throws IOException {
        PortalData data = new PortalData();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "setting":
                    data.settings.put(f[1], f[2]);
                    break;
                case "itv":
                    data.channels.add(new Item("itv", f));
                    break;
                case "vod":
                    data.films.add(new Item("vod", f));
                    break;
                default:
                    throw new IOException("unknown row kind: " + f[0]);
            }
        }
        data.channels.sort((a, b) -> Integer.compare(a.number, b.number));
        return data;
    }

    public int pageSize() {
        return Integer.parseInt(settings.getOrDefault("page_size", "14"));
    }

    public List<Item> list(String kind) {
        return Collections.unmodifiableList("vod".equals(kind) ? films : channels);
    }

    public Item findByCmd(String kind, String cmd) {
        for (Item item : list(kind)) {
            if (item.cmd().equals(cmd)) {
                return item;
            }
        }
        return null;
    }

    public Item findById(int id) {
        for (Item item : channels) {
            if (item.id == id) return item;
        }
        for (Item item : films) {
            if (item.id == id) return item;
        }
        return null;
    }

    public Item findByMediaPath(String path) {
        for (Item item : channels) {
            if (item.mediaPath().equals(path) || item.linkPath().equals(path)) return item;
        }
        for (Item item : films) {
            if (item.mediaPath().equals(path) || item.linkPath().equals(path)) return item;
        }
        return null;
    }

    /** A mono 8-bit 8 kHz PCM WAV file holding a sine tone. */
    public static byte[] toneWav(int hz, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);      // fmt chunk size
        le16(out, 1);       // PCM
        le16(out, 1);       // channels
        le32(out, rate);    // sample rate
        le32(out, rate);    // byte rate
        le16(out, 1);       // block align
        le16(out, 8);       // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) Math.round(100 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, (v >>> 16) & 0xffff);
    }

    /** A JSON string literal. */
    public static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>') {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }
}
