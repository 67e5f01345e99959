package unnamed;

/**
 * Stand-in for dagger-android's HasAndroidInjector under its minified name, where a() is
 * androidInjector().
 */
public interface xj3 extends HasAndroidInjector {

    vj3<Object> a();

    @Override
    default AndroidInjector<Object> androidInjector() {
        return a();
    }
}
