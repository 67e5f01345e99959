package dagger.android;

/** Stand-in for dagger-android's HasAndroidInjector: the object that hands out the injector. */
public interface HasAndroidInjector {

    AndroidInjector<Object> androidInjector();
}
