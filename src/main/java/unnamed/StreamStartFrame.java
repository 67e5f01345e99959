package unnamed;

/**
 * Stream start event; it carries only its start and end marks.
 */
public final class StreamStartFrame extends ParserEvent {
    public StreamStartFrame(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public Id getId() {
        return Id.StreamStart;
    }
}
