package unnamed;

/** Stands in for Firebase's event that the default data-collection setting changed. */
public final class DataCollectionChange {
}
