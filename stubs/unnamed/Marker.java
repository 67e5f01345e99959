package unnamed;

/** Stands in for the AutoValue constructor marker of Google datatransport. */
public final class Marker {
}
