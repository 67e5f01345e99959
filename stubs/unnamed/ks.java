package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import java.io.IOException;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite under the minified names ProtoMessage calls.
 * Parsing, merging, building, equality and unknown fields are protobuf-lite's own. a() is
 * getSerializedSize and c_2 its cached value, b(output) writeTo, n(...) dynamicMethod (handed the
 * stream as an es and the visitor as an i), r parseUnknownField, w makeImmutable, v toBuilder, k
 * and l mutableCopy, and the field b the unknown fields.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ks extends GeneratedMessageLite {

    public int c_2 = -1;
    public final UnknownFields b = new UnknownFields();

    public abstract int a();

    public abstract void b(fs output) throws IOException;

    public abstract Object n(MethodToInvoke method, Object arg0, Object arg1);

    @Override
    public final int getSerializedSize() {
        return a();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        b(new fs(output));
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.VISIT) {
            arg0 = arg0 == MergeFromVisitor.INSTANCE ? g.a : new i((Visitor) arg0);
        } else if (method == MethodToInvoke.MERGE_FROM_STREAM) {
            arg0 = new es((CodedInputStream) arg0);
        }
        return n(method, arg0, arg1);
    }

    public final boolean r(int tag, es input) throws IOException {
        return parseUnknownField(tag, input.input);
    }

    public final void w() {
        makeImmutable();
    }

    public final ts v() {
        return (ts) toBuilder();
    }

    public static ms.d k(ms.d list) {
        return (ms.d) mutableCopy(list);
    }

    public static ms.e l(ms.e list) {
        return (ms.e) mutableCopy(list);
    }

    /** protobuf-lite's Visitor, by the minified names of the methods ProtoMessage calls. */
    public static class i {
        private final Visitor visitor;

        i(Visitor visitor) {
            this.visitor = visitor;
        }

        public long e(boolean minePresent, long mine, boolean otherPresent, long other) {
            return this.visitor.visitLong(minePresent, mine, otherPresent, other);
        }

        public int h(boolean minePresent, int mine, boolean otherPresent, int other) {
            return this.visitor.visitInt(minePresent, mine, otherPresent, other);
        }

        public boolean i(boolean minePresent, boolean mine, boolean otherPresent, boolean other) {
            return this.visitor.visitBoolean(minePresent, mine, otherPresent, other);
        }

        public float m(boolean minePresent, float mine, boolean otherPresent, float other) {
            return this.visitor.visitFloat(minePresent, mine, otherPresent, other);
        }

        public String n(boolean minePresent, String mine, boolean otherPresent, String other) {
            return this.visitor.visitString(minePresent, mine, otherPresent, other);
        }

        public ms.d b(ms.d mine, ms.d other) {
            return (ms.d) this.visitor.visitIntList(mine, other);
        }

        public ms.e c(ms.e mine, ms.e other) {
            return (ms.e) this.visitor.visitList(mine, other);
        }
    }

    /** a is protobuf-lite's MergeFromVisitor, the one visitor that ProtoMessage tells apart. */
    public static final class g {
        public static final i a = new i(MergeFromVisitor.INSTANCE);
    }

    public static class a_2 extends Builder implements ts {
        public a_2(ks defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class b extends DefaultInstanceBasedParser implements ts {
        public b(ks defaultInstance) {
            super(defaultInstance);
        }
    }

    /** The unknown fields that protobuf-lite keeps for this message: d() sizes them, b writes them. */
    public final class UnknownFields {
        public int d() {
            return unknownFields.getSerializedSize();
        }

        public void b(fs output) throws IOException {
            unknownFields.writeTo(output.output);
        }
    }
}
