package unnamed;

/** Dagger's Factory (a javax.inject Provider) under the app's name. */
public interface InstanceFactory<T> extends javax.inject.Provider<T> {
}
