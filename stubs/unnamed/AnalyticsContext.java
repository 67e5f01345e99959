package unnamed;

/** Stands in for Google Analytics v4's context, which its components hold. */
public class AnalyticsContext {
}
