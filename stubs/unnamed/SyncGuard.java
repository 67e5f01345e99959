package unnamed;

/** Stands in for Google datatransport's synchronization guard and the section it runs. */
public interface SyncGuard {

    interface CriticalSection<T> {
        T execute();
    }
}
