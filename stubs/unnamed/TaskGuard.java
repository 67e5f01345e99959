package unnamed;

/** Google datatransport's synchronization guard under the name its work initializer's factory gives it. */
public interface TaskGuard extends SyncGuard {
}
