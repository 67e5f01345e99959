package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google datatransport's event store and work scheduler: keeps each event it
 * persists under the next id, and each upload it schedules with its attempt and the scheduler
 * config's value for the context's priority.
 */
public final class TaskStore {

    public final SchedulerConfig config;
    public final List<PersistedEvent> events = new ArrayList<>();
    public final List<String> scheduled = new ArrayList<>();

    public TaskStore(SchedulerConfig config) {
        this.config = config;
    }

    public synchronized PersistedEvent persist(TransportContext context, EventConfig event) {
        PersistedEvent persisted = new PersistedEvent(events.size() + 1, context, event);
        events.add(persisted);
        return persisted;
    }

    public synchronized void schedule(TransportContext context, int attempt) {
        scheduled.add(context + " attempt " + attempt + " " + config.values.get(context.priority));
    }
}
