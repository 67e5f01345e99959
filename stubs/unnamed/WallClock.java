package unnamed;

/** Stand-in for Play services' default clock, whose elapsed time ElapsedRealtimeClock gives. */
public class WallClock extends ElapsedRealtimeClock {
}
