package unnamed;

import java.util.Map;

/**
 * Stand-in for dagger-android's DispatchingAndroidInjector under its minified name: it hands an
 * instance to the injector registered for its class.
 */
public final class wj3<T> implements vj3<T> {

    private final Map<Class<?>, AndroidInjector<?>> injectors;

    public wj3(Map<Class<?>, AndroidInjector<?>> injectors) {
        this.injectors = injectors;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(T instance) {
        AndroidInjector<T> injector = (AndroidInjector<T>) injectors.get(instance.getClass());
        if (injector == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
        injector.inject(instance);
    }
}
