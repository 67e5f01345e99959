package unnamed;

/** Stands in for the injector's provider (javax.inject.Provider): gives an instance. */
public interface InstanceProvider<T> {
    T get();
}
