package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * Stand-in for protobuf-lite's CodedOutputStream under the minified names ProtoMessage calls. C, D
 * and z take only the field number: a bool's and a fixed64's size do not depend on the value, and D
 * is the tag alone.
 */
public final class fs {

    final CodedOutputStream output;

    fs(CodedOutputStream output) {
        this.output = output;
    }

    public static int A(int fieldNumber, int value) {
        return CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    public static int C(int fieldNumber) {
        return CodedOutputStream.computeBoolSize(fieldNumber, false);
    }

    public static int D(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    public static int E(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    public static int r(int fieldNumber, String value) {
        return CodedOutputStream.computeStringSize(fieldNumber, value);
    }

    public static int t(String value) {
        return CodedOutputStream.computeStringSizeNoTag(value);
    }

    public static int x(int fieldNumber, long value) {
        return CodedOutputStream.computeInt64Size(fieldNumber, value);
    }

    public static int z(int fieldNumber) {
        return CodedOutputStream.computeFixed64Size(fieldNumber, 0L);
    }

    public void f(int fieldNumber, float value) throws IOException {
        this.output.writeFloat(fieldNumber, value);
    }

    public void h(int fieldNumber, long value) throws IOException {
        this.output.writeInt64(fieldNumber, value);
    }

    public void k(int fieldNumber, String value) throws IOException {
        this.output.writeString(fieldNumber, value);
    }

    public void l(int fieldNumber, boolean value) throws IOException {
        this.output.writeBool(fieldNumber, value);
    }

    public void v(int fieldNumber, int value) throws IOException {
        this.output.writeInt32(fieldNumber, value);
    }

    public void w(int fieldNumber, long value) throws IOException {
        this.output.writeFixed64(fieldNumber, value);
    }
}
