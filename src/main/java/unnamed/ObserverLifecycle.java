package unnamed;

/** An object that watches a system setting between register and unregister. */
public interface ObserverLifecycle {

    void registerObserver();

    void unregisterObserver();
}
