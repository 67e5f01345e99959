package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Stand-in for Firebase's event subscriber: keeps each event type's handler. */
public class EventSubscriber {

    public final Map<Class<?>, Object> handlers = new LinkedHashMap<>();

    public synchronized void subscribe(Class<?> type, Executor executor, Object handler) {
        handlers.put(type, handler);
    }
}
