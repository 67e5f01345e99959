package unnamed;

import com.google.protobuf.Internal;

/** Stand-in for protobuf-lite's Internal list types under their minified names: d IntList, e ProtobufList. */
public final class ms {

    public interface d extends Internal.IntList {
    }

    public interface e<E> extends Internal.ProtobufList<E> {
    }
}
