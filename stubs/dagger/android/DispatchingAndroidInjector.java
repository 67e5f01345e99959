/*
 * Looks up an injector by the instance's exact class and hands the instance to it.
 */
package dagger.android;

import java.util.Map;

/**
 * Stand-in for dagger-android's DispatchingAndroidInjector: it hands an instance to the injector
 * registered for its class.
 */
public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {

    private final Map<Class<?>, AndroidInjector<?>> injectors;

    public DispatchingAndroidInjector(Map<Class<?>, AndroidInjector<?>> injectors) {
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
