package unnamed;

/** The component DefaultComponentFactory makes; no member of it is called. */
public final class DefaultComponent {
}
