package unnamed;

/** Stand-in for Firebase's component container: gives the first of its instances of a type. */
public class BaseDependencyContainer implements DependencyContainer {

    private final Object[] instances;

    public BaseDependencyContainer(Object... instances) {
        this.instances = instances;
    }

    public <T> T get(Class<T> type) {
        for (Object instance : instances) {
            if (type.isInstance(instance)) {
                return type.cast(instance);
            }
        }
        return null;
    }
}
