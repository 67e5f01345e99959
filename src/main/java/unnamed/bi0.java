package unnamed;

public class bi0 extends x40 {
    public long i;

    public bi0() {
        super(1);
    }
}
