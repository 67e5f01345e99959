package unnamed;

/**
 * Stands in for the RxJava 2 source type that IndexMapper extends (a fusable operator's queue,
 * SimpleQueue); IndexMapper and MpvPlayerHandler call none of its members.
 */
public interface ValueSource<T> {
}
