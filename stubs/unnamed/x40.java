package unnamed;

/** Stands in for ExoPlayer's DecoderInputBuffer: the buffer replacement mode it is made with. */
public class x40 {

    public final int bufferReplacementMode;

    public x40(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
