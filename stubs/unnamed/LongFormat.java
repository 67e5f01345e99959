package unnamed;

/** Stands in for Gson's LongSerializationPolicy under the app's name. */
public enum LongFormat {
    DEFAULT
}
