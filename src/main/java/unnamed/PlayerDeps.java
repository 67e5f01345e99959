package unnamed;

/** PlayerComponent under another name. */
public interface PlayerDeps extends PlayerComponent {
}
