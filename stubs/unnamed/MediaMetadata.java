package unnamed;

/** Stands in for the type of a media library item's metadata (only implemented, never called). */
public interface MediaMetadata {
}
