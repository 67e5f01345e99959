package unnamed;

/** Stands in for the analytics connector's handler of data-collection changes. */
public final class DataCollectionChangeHandler {

    public static final DataCollectionChangeHandler INSTANCE = new DataCollectionChangeHandler();
}
