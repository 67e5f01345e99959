package unnamed;

/** PlayerContext under another name. */
public interface MediaPlayerFactory extends PlayerContext {
}
