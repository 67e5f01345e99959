package unnamed;

/**
 * A stream the page asked to play: its URI and, for a media library item, what the library tells
 * of it. sourceType 6 marks a library (UPnP) item.
 */
public class MediaItem implements MediaSource {
    public String uri;
    public Long duration;
    public String protocolInfo;
    public Long bitrate;
    public String resolution;
    public Long sampleFrequency;
    public Long size;
    public Long audioChannels;
    public Long bitsPerSample;
    public int sourceType;
    public String title;
    public Long startPosition;

    @Override
    public void clear() {
        uri = null;
    }

    @Override
    public void setUrl(String url) {
        uri = url;
    }

    @Override
    public OptionalValue<String> getPath() {
        return OptionalValue.ofNullable(uri);
    }

    @Override
    public OptionalValue<Long> getStartPosition() {
        return OptionalValue.ofNullable(startPosition);
    }

    @Override
    public void setStartPosition(long positionMs) {
        startPosition = positionMs;
    }

    @Override
    public String toString() {
        return "MediaItem(" + uri + ")";
    }
}
