package unnamed;

/**
 * Stand-in for protobuf-lite's IntArrayList under its minified names: d is the frozen empty list,
 * l(index) getInt, m(value) addInt.
 */
public final class ls extends IntArrayList implements ms.d, as<Integer> {

    public static final ls d = new ls();

    static {
        d.makeImmutable();
    }

    public int l(int index) {
        return getInt(index);
    }

    public void m(int value) {
        addInt(value);
    }

    @Override
    public ls mutableCopyWithCapacity(int capacity) {
        ls copy = new ls();
        copy.addAll(this);
        return copy;
    }
}
