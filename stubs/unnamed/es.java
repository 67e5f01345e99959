package unnamed;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

/** Stand-in for protobuf-lite's CodedInputStream under the minified names ProtoMessage calls. */
public final class es {

    final CodedInputStream input;

    es(CodedInputStream input) {
        this.input = input;
    }

    public int a() throws IOException {
        return this.input.readTag();
    }

    public int e(int length) throws IOException {
        return this.input.pushLimit(length);
    }

    public float f() throws IOException {
        return this.input.readFloat();
    }

    public void g(int oldLimit) {
        this.input.popLimit(oldLimit);
    }

    public long h() throws IOException {
        return this.input.readInt64();
    }

    public int j() throws IOException {
        return this.input.readInt32();
    }

    public long l() throws IOException {
        return this.input.readFixed64();
    }

    public boolean o() throws IOException {
        return this.input.readBool();
    }

    public String p() throws IOException {
        return this.input.readString();
    }

    public int r() throws IOException {
        return this.input.readRawVarint32();
    }

    public int s() {
        return this.input.getBytesUntilLimit();
    }
}
