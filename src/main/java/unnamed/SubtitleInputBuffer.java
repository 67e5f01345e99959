/*
 * A decoder input buffer that also holds a subsample offset.
 */
package unnamed;

public class SubtitleInputBuffer extends DecoderInputBuffer {
    public long subsampleOffsetUs;

    public SubtitleInputBuffer() {
        super(1);
    }
}
