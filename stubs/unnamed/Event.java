package unnamed;

import org.yaml.snakeyaml.error.Mark;

/** SnakeYAML's NodeEvent under the renamed name: a parser event that may carry an anchor. */
public abstract class Event extends ParserEvent {
    public final String anchor;

    public Event(String anchor, Mark startMark, Mark endMark) {
        super(startMark, endMark);
        this.anchor = anchor;
    }

    @Override
    public String getArguments() {
        return "anchor=" + anchor;
    }
}
