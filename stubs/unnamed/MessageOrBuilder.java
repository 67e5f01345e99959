package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/** Stand-in for protobuf-lite's MessageLiteOrBuilder under the name SettingsMessage gives it. */
public interface MessageOrBuilder extends MessageLiteOrBuilder {
}
