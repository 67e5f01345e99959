package unnamed;

/**
 * Stand-in for Google datatransport's default scheduler: the store that persists its events and
 * the one that schedules their upload, here one stand-in store.
 */
public final class EventScheduler {

    public final TaskStore eventStore;
    public final TaskStore workScheduler;

    public EventScheduler(TaskStore store) {
        this.eventStore = store;
        this.workScheduler = store;
    }
}
