package unnamed;

/**
 * One audio, subtitle, video or metadata track of the playing stream. Type 0 video, 1 audio,
 * 2 subtitles, 3 metadata. A track built with disabled set is the "off" entry of its list.
 */
public class TrackInfo {

    public final boolean disabled;
    public final int type;
    public final int id;
    public final String name;
    public final String description;
    public final String[] languages;
    public final String codec;
    public final String originalCodec;
    public final int bitrate;
    public final int profile;
    public final int level;
    public final String titleSuffix;
    public final int sourceType;
    public final boolean selected;
    /** The constructor's last value; every engine here gives 0. */
    public final int extra;

    public TrackInfo(boolean disabled, int type, int id, String name, String description, String[] languages,
                     String codec, String originalCodec, int bitrate, int profile, int level,
                     String titleSuffix, int sourceType, boolean selected, int extra) {
        this.disabled = disabled;
        this.type = type;
        this.id = id;
        this.name = name;
        this.description = description;
        this.languages = languages;
        this.codec = codec;
        this.originalCodec = originalCodec;
        this.bitrate = bitrate;
        this.profile = profile;
        this.level = level;
        this.titleSuffix = titleSuffix;
        this.sourceType = sourceType;
        this.selected = selected;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String name() {
        return name;
    }

    /** The first language, or "" when the track names none. */
    public String getLanguage() {
        return languages != null && languages.length > 0 && languages[0] != null ? languages[0] : "";
    }

    public String getTitleSuffix() {
        return titleSuffix != null ? titleSuffix : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** The engine's id of the track, by which the VLC player selects it ("Disable" is -1). */
    public int getStreamIndex() {
        return id;
    }

    @Override
    public String toString() {
        return "TrackInfo(type=" + type + ", id=" + id + ", name=" + name + ")";
    }
}
