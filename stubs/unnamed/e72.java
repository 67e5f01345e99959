package unnamed;

/** Gson's TypeAdapterFactory under its minified name. */
public interface e72 extends AdapterFactory {
}
