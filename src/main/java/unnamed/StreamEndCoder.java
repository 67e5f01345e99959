package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * Event marking the end of the stream. Its state is fixed whatever the marks are.
 */
public final class StreamEndCoder extends ParserEvent {

    public StreamEndCoder(Mark start, Mark end) {
        super(start, end);
    }

    @Override
    public ParserEvent.State getState() {
        return ParserEvent.State.StreamEnd;
    }
}
