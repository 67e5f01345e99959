package unnamed;

/** Stands in for OkHttp's Call under the app's name. */
public interface CallHandle {
}
