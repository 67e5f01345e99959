package unnamed;

/** Stand-in for Play services' DefaultClock, whose elapsed time ElapsedRealtimeClock gives. */
public class DefaultClock extends ElapsedRealtimeClock {
}
