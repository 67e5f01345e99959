package unnamed;

/** Stand-in for RxJava 1's Func1 hook on a new stream's source (renamed). */
public interface SourceHook {

    EventStream.Source<?> apply(EventStream.Source<?> source);
}
