package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * Stream start event; it carries only its start and end marks.
 */
public final class StreamStartFrame extends ParserEvent {
    public StreamStartFrame(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public State getState() {
        return State.StreamStart;
    }
}
