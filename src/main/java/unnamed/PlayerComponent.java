package unnamed;

/** What a player is given by the app's component. */
public interface PlayerComponent {
}
