package unnamed;

/** Something that can be shut down. */
public interface ShutdownTarget {
    void shutdown();
}
