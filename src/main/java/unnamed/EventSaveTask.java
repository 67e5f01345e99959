/*
 * Critical section that stores an event for a transport context and then schedules work for that
 * context.
 */
package unnamed;

public final class EventSaveTask
        implements SyncGuard.CriticalSection {
    public final EventScheduler scheduler;
    public final TransportContext transportContext;
    public final EventConfig event;

    public EventSaveTask(EventScheduler scheduler, TransportContext transportContext, EventConfig event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object execute() {
        // Persisting first means the event is already in the store by the time work is scheduled
        // for its context.
        scheduler.eventStore.persist(transportContext, event);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}
