package unnamed;

/** Stand-in for RxJava 1's EmptyObservableHolder (renamed): the stream that only completes. */
public final class EmptyStreams {

    @SuppressWarnings("rawtypes")
    public static final EventStream EMPTY = new EventStream<Object>(EventStream.Subscriber::onCompleted);

    private EmptyStreams() {
    }
}
