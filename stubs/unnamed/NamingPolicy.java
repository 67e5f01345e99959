package unnamed;

/** Stands in for Gson's FieldNamingPolicy under the app's name. */
public enum NamingPolicy {
    IDENTITY
}
