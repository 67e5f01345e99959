package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * SnakeYAML's Event (a parser's output) under the renamed name: its kind is getState(), SnakeYAML's
 * Event.ID by name.
 */
public abstract class ParserEvent extends org.yaml.snakeyaml.events.Event {
    public enum State { StreamStart, StreamEnd }

    public ParserEvent(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    public abstract State getState();

    @Override
    public ID getEventId() {
        return ID.valueOf(getState().name());
    }
}
