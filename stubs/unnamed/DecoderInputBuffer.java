package unnamed;

/** Stands in for ExoPlayer's DecoderInputBuffer: the buffer replacement mode it is made with. */
public class DecoderInputBuffer {

    public final int bufferReplacementMode;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
