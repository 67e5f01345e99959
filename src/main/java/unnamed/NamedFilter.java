package unnamed;

public class NamedFilter implements Filter {

    /**
     * The name is not read by accept; level is the mask of flags that accept looks for.
     */
    public String name;
    public int level;

    /* True when the target has any of the flags in level. */
    @Override
    public boolean accept(Filterable target) throws FilterException {
        return (target.getFlags() & level) != 0;
    }
}
