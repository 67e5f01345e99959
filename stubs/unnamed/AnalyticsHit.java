package unnamed;

/** Stands in for a Google Analytics v4 hit, which the monitor only describes. */
public class AnalyticsHit {
}
