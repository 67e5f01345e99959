/*
 * Lombok-generated data holder, with accessors, equals, hashCode and toString, for a media
 * resource's import URI, numeric audio and video properties, protection, resolution, title and
 * logo.
 */
package unnamed;

import java.net.URI;

import lombok.Data;

@Data
public class MediaResourceMetadata implements MediaMetadata {
    private URI importUri;
    private Long size;
    private Long duration;
    private Long bitrate;
    private Long sampleFrequency;
    private Long bitsPerSample;
    private Long nrAudioChannels;
    private Long colorDepth;
    private String protection;
    private String resolution;
    /**
     * Unlike every other field, this one starts non-null.
     */
    private String value = "";
    private String title;
    private String logo;
}
