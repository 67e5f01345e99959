package unnamed;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

/**
 * Stream start event; it carries only its start and end marks.
 */
public final class StreamStartFrame extends Event {
    public StreamStartFrame(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public ID getEventId() {
        return ID.StreamStart;
    }
}
