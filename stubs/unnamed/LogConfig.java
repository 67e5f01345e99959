package unnamed;

/** Stand-in for Google Analytics v4's log settings: the lowest level written (2, warnings). */
public class LogConfig {

    public int minLevel = 2;
}
