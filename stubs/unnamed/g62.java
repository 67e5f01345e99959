package unnamed;

/** Gson's FieldNamingPolicy under its minified name. */
public enum g62 {
    IDENTITY
}
