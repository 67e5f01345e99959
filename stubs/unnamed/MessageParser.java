package unnamed;

import com.google.protobuf.Parser;

/** Stand-in for protobuf-lite's Parser under the name SettingsMessage gives it. */
public interface MessageParser<T> extends Parser<T> {
}
