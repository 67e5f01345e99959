package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/** Stand-in for protobuf-lite's MessageLiteOrBuilder under its minified name. */
public interface ss extends MessageLiteOrBuilder {
}
