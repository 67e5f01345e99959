package unnamed;

/** Gson's LongSerializationPolicy under its minified name. */
public enum b72 {
    DEFAULT
}
