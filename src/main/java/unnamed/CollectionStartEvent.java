/*
 * A SnakeYAML node event that opens a collection, carrying its tag, implicit flag and flow style.
 * The main constructor requires a flow style. The deprecated one turns a Boolean into a style and
 * delegates.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public abstract class CollectionStartEvent extends org.yaml.snakeyaml.events.NodeEvent {
    public final String tag;
    public final boolean implicit;
    public final StyleOptions.FlowStyle flowStyle;

    @Override
    public String getArguments() {
        // Appends to the parent's argument text. For example, with a null tag and implicit true it
        // adds ", tag=null, implicit=true".
        return super.getArguments() + ", tag=" + tag + ", implicit=" + implicit;
    }

    public CollectionStartEvent(String anchor, String tag, boolean implicit, Mark startMark, Mark endMark, StyleOptions.FlowStyle flowStyle) {
        super(anchor, startMark, endMark);
        this.tag = tag;
        this.implicit = implicit;
        // Throws NullPointerException when the style is null. This happens after tag and implicit
        // are assigned, but the constructor throws, so no event is returned.
        if (flowStyle == null) {
            throw new NullPointerException("Flow style must be provided.");
        }
        this.flowStyle = flowStyle;
    }

    public StyleOptions.FlowStyle getFlowStyle() {
        return this.flowStyle;
    }

    public boolean isImplicit() {
        return this.implicit;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * True only for FLOW; any other style reads false.
     */
    public boolean isFlowStyle() {
        return StyleOptions.FlowStyle.FLOW == this.flowStyle;
    }

    @Deprecated
    public CollectionStartEvent(String anchor, String tag, boolean implicit, Mark startMark, Mark endMark, Boolean flowStyle) {
        // Converts through FlowStyle.fromBoolean and then runs the main constructor, so the null
        // check applies to the converted style.
        this(anchor, tag, implicit, startMark, endMark, StyleOptions.FlowStyle.fromBoolean(flowStyle));
    }
}
