package unnamed;

/** Something that takes a snapshot of its state. */
public interface SnapshotTask {
    Object takeSnapshot() throws Exception;
}
