package unnamed;

/** Stands in for Gson's Excluder under the app's name: DEFAULT is Excluder.DEFAULT. */
public class FieldExcluder {
    public static final FieldExcluder DEFAULT = new FieldExcluder();
}
