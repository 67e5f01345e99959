package unnamed;

/** Stands in for Google datatransport's scheduler config (the AutoValue base) and its value for a priority. */
public abstract class AbstractSchedulerConfig {

    public static class ConfigValue {
    }
}
