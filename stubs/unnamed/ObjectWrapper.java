package unnamed;

/** Stand-in for Play services' ObjectWrapper: an object handed across to a remote service. */
public final class ObjectWrapper<T> {

    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
