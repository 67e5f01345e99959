package unnamed;

/** AndroidX's Visibility transition under its minified names: d() is cancel(). */
public abstract class fj extends ki {
    public void d() {
        cancel();
    }
}
