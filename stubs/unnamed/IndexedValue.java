package unnamed;

/** Stand-in for Lightweight-Stream-API's IntPair: an element and its position. */
public final class IndexedValue<T> {

    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public int getFirst() {
        return index;
    }

    public T getSecond() {
        return value;
    }
}
