package unnamed;

public class bi0 extends DecoderInputBuffer {
    public long i;

    public bi0() {
        super(1);
    }
}
