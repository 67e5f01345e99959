package unnamed;

/** MediaItem under another name: the empty source a player starts with. */
public class DefaultMediaSource extends MediaItem {
}
