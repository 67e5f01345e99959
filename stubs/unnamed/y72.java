package unnamed;

/** Gson's Excluder under its minified name: g is Excluder.DEFAULT. */
public final class y72 extends FieldExcluder {
    public static final y72 g = new y72();
}
