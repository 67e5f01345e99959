package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/** Stand-in for protobuf-lite's InvalidProtocolBufferException under its minified name; b is setUnfinishedMessage. */
public final class ns extends InvalidProtocolBufferException {

    public ns(String description) {
        super(description);
    }

    public void b(MessageLite unfinishedMessage) {
        setUnfinishedMessage(unfinishedMessage);
    }
}
