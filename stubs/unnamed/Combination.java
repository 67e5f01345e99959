package unnamed;

/** Stands in for a library's combination of parts, each with a value. */
public abstract class Combination {

    /** A part of a combination. */
    public enum Part {
        FIRST, SECOND, THIRD
    }
}
