package unnamed;

/**
 * Stand-in for the minified type that ProtoMessage gives both its parser (PARSER) and its builder
 * (newBuilder): ks.b and ks.a_2, protobuf-lite's own parser and builder, carry it.
 */
public interface ts {
}
