package unnamed;

/** Stand-in for dagger-android's AndroidInjector under its minified name. */
public interface vj3<T> extends AndroidInjector<T> {
}
