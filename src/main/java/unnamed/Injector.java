package unnamed;

/** Finds the component that gives an object its dependencies. */
public final class Injector {

    private Injector() {
    }

    public static Object from(Object target) {
        return AppContext.component;
    }

    public static Object get(Object target) {
        return AppContext.component;
    }
}
