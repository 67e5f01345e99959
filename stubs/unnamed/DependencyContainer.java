package unnamed;

/** Stands in for Firebase's component container, handed to a component factory. */
public interface DependencyContainer {
}
