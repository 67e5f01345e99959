package unnamed;

/** Stands in for SnakeYAML's DumperOptions as the events name it: the flow style and its old boolean form. */
public final class StyleOptions {
    private StyleOptions() {
    }

    public enum FlowStyle {
        FLOW, BLOCK, AUTO;

        /** true is FLOW, false BLOCK, null AUTO. */
        public static FlowStyle fromBoolean(Boolean flowStyle) {
            return flowStyle == null ? AUTO : flowStyle ? FLOW : BLOCK;
        }
    }
}
