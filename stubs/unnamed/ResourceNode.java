package unnamed;

import org.jupnp.support.model.Res;

/** Stands in for Cling's DIDL Res under the app's name: a jUPnP resource's fields. */
public class ResourceNode {

    public final Long bitrate;
    public final Long bitsPerSample;
    public final Long sampleFrequency;
    public final Long size;
    public final String duration;
    public final String value;

    public ResourceNode(Res res) {
        this.bitrate = res.getBitrate();
        this.bitsPerSample = res.getBitsPerSample();
        this.sampleFrequency = res.getSampleFrequency();
        this.size = res.getSize();
        this.duration = res.getDuration();
        this.value = res.getValue();
    }
}
