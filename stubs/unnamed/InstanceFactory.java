package unnamed;

/**
 * Two library interfaces under the one name the files give them: Dagger's Factory (a javax.inject
 * Provider, get) and Firebase's component factory (create, from its dependencies). Each
 * implementer gives the one it is.
 */
public interface InstanceFactory<T> extends javax.inject.Provider<T> {
    @Override
    default T get() {
        throw new UnsupportedOperationException("a component factory: call create");
    }

    default Object create(DependencyContainer container) {
        throw new UnsupportedOperationException("a provider: call get");
    }
}
