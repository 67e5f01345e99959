package unnamed;

/** Stands in for Play services' Clock: the elapsed time since boot. */
public interface Clock {
    long elapsedRealtime();
}
