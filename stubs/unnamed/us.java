package unnamed;

/** Stand-in for protobuf-lite's ProtobufArrayList under its minified name; c is the frozen empty list. */
public final class us<E> extends ProtobufArrayList<E> implements ms.e<E>, as<E> {

    @SuppressWarnings("rawtypes")
    public static final us c = new us();

    static {
        c.makeImmutable();
    }

    @Override
    public us<E> mutableCopyWithCapacity(int capacity) {
        us<E> copy = new us<>();
        copy.addAll(this);
        return copy;
    }
}
