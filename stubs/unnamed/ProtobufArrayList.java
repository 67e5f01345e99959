package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for protobuf-lite's ProtobufArrayList (package-private there): a message's repeated
 * strings, byte strings or messages. EMPTY_LIST is frozen; a message copies it before its first add.
 */
public class ProtobufArrayList<E> extends AbstractProtobufList<E> {

    @SuppressWarnings("rawtypes")
    public static final ProtobufArrayList EMPTY_LIST = new ProtobufArrayList();

    static {
        EMPTY_LIST.makeImmutable();
    }

    private final List<E> elements = new ArrayList<>();

    @Override
    public final E get(int index) {
        return this.elements.get(index);
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    @Override
    public final void add(int index, E element) {
        ensureMutable();
        this.elements.add(index, element);
        this.modCount++;
    }

    @Override
    public ProtobufArrayList<E> mutableCopyWithCapacity(int capacity) {
        ProtobufArrayList<E> copy = new ProtobufArrayList<>();
        copy.addAll(this);
        return copy;
    }
}
