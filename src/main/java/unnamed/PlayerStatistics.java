package unnamed;

/** Reported to the page as an empty object: the player tells nothing of this. */
public class PlayerStatistics {
}
