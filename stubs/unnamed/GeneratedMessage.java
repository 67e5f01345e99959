package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite under the names SettingsMessage gives it.
 * Parsing, merging, building, equality and unknown fields are protobuf-lite's own: dispatchMethod
 * is its dynamicMethod, MergeMode.INSTANCE its MergeFromVisitor, DefaultInstanceParser and
 * GeneratedBuilder its parser and builder, storeUnknownVarint its mergeVarintField.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GeneratedMessage extends GeneratedMessageLite {

    public abstract Object dispatchMethod(MethodToInvoke method, Object arg, Object other);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg, Object other) {
        return dispatchMethod(method, arg, other);
    }

    public static Internal.IntList mutableIntListCopy(Internal.IntList list) {
        return mutableCopy(list);
    }

    public static Internal.ProtobufList mutableListCopy(Internal.ProtobufList list) {
        return mutableCopy(list);
    }

    public final void storeUnknownVarint(int fieldNumber, int value) {
        mergeVarintField(fieldNumber, value);
    }

    public static final class MergeMode {
        public static final Visitor INSTANCE = MergeFromVisitor.INSTANCE;
    }

    public static class DefaultInstanceParser extends DefaultInstanceBasedParser implements MessageParser {
        public DefaultInstanceParser(GeneratedMessage defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class GeneratedBuilder extends Builder {
        public GeneratedBuilder(GeneratedMessage defaultInstance) {
            super(defaultInstance);
        }
    }
}
