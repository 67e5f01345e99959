package unnamed;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

/**
 * Event marking the end of the stream. Its state is fixed whatever the marks are.
 */
public final class StreamEndCoder extends Event {

    public StreamEndCoder(Mark start, Mark end) {
        super(start, end);
    }

    @Override
    public Event.ID getEventId() {
        return Event.ID.StreamEnd;
    }
}
