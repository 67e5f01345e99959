package unnamed;

import com.google.protobuf.Internal;
import java.util.AbstractList;

/**
 * Stand-in for protobuf-lite's AbstractProtobufList, which the runtime keeps package-private: the
 * base of the message lists, whose isMutable flag the messages read and clear. Once frozen, a list
 * refuses every change in ensureMutable.
 */
public abstract class AbstractProtobufList<E> extends AbstractList<E> implements Internal.ProtobufList<E> {

    public boolean isMutable = true;

    @Override
    public final boolean isModifiable() {
        return this.isMutable;
    }

    @Override
    public final void makeImmutable() {
        this.isMutable = false;
    }

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
