package unnamed;

/** Stand-in for RxJava 1's OnSubscribeLift (renamed): a source seen through an operator. */
public final class LiftedSource<T, R> implements EventStream.Source<R> {

    public final EventStream.Source<T> parent;
    public final EventStream.Operator<? extends R, ? super T> operator;

    public LiftedSource(EventStream.Source<T> parent, EventStream.Operator<? extends R, ? super T> operator) {
        this.parent = parent;
        this.operator = operator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(EventStream.Subscriber<? super R> child) {
        // Unlike RxJava 1, no lift hook runs here, an exception from the operator is thrown rather
        // than passed to child.onError, and only RuntimeExceptions reach upstream.onError.
        EventStream.Subscriber<? super T> upstream =
                ((EventStream.Operator<R, T>) operator).call(child);
        try {
            upstream.onStart();
            parent.call(upstream);
        } catch (RuntimeException e) {
            upstream.onError(e);
        }
    }
}
