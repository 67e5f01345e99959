package unnamed;

import com.google.protobuf.Internal;

/** Stand-in for protobuf-lite's AbstractProtobufList under its minified names: c() isModifiable, e() makeImmutable. */
public interface as<E> extends Internal.ProtobufList<E> {

    default boolean c() {
        return isModifiable();
    }

    default void e() {
        makeImmutable();
    }
}
