package unnamed;

import lombok.Data;

/** One playable resource of a media library item: its URI and what the library tells of it. */
@Data
public class MediaResource {
    private String value;
    private Long duration;
    private String protocolInfo;
    private Long bitrate;
    private String resolution;
    private Long sampleFrequency;
    private Long size;
    private Long audioChannels;
    private Long bitsPerSample;
    private String title;
}
