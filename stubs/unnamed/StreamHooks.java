package unnamed;

/** Stand-in for RxJava 1's RxJavaHooks (renamed): onCreate may wrap each new stream's source. */
public final class StreamHooks {

    public static volatile SourceHook onCreate;

    private StreamHooks() {
    }
}
