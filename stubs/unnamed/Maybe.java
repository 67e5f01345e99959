package unnamed;

/** Optional under another name. */
public final class Maybe<T> extends Optional<T> {

    @SuppressWarnings("rawtypes")
    public static final Maybe EMPTY = new Maybe<>(null);

    public Maybe(T value) {
        super(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> ofNullable(T value) {
        return value == null ? (Maybe<T>) EMPTY : new Maybe<>(value);
    }
}
