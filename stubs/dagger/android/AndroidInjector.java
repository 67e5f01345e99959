package dagger.android;

/** Stand-in for dagger-android's AndroidInjector: fills the members of one instance. */
public interface AndroidInjector<T> {

    void inject(T instance);
}
