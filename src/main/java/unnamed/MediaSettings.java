package unnamed;

/** Per-stream settings a player is given with its source (StreamSettings). */
public interface MediaSettings {
}
