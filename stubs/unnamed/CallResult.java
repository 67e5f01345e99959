package unnamed;

/** Retrofit's Response under the app's name; no member of it is called. */
public final class CallResult<T> {
}
