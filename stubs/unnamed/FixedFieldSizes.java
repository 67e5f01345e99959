package unnamed;

import com.google.protobuf.CodedOutputStream;

/**
 * Stand-in for the two sizes of protobuf-lite's CodedOutputStream that ProtoMessage takes by the
 * field number alone: a bool's and a fixed64's size do not depend on the value.
 */
public final class FixedFieldSizes {

    private FixedFieldSizes() {
    }

    public static int computeBoolSize(int fieldNumber) {
        return CodedOutputStream.computeBoolSize(fieldNumber, false);
    }

    public static int computeFixed64Size(int fieldNumber) {
        return CodedOutputStream.computeFixed64Size(fieldNumber, 0L);
    }
}
