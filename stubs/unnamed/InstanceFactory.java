package unnamed;

/** Stands in for Firebase's component factory: builds a component from its dependencies. */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
