package unnamed;

/** Stands in for Gson's TypeAdapterFactory under the app's name. */
public interface AdapterFactory extends com.google.gson.TypeAdapterFactory {
}
