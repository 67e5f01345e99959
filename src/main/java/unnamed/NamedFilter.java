package unnamed;

public class NamedFilter implements Filter {

    /**
     * Neither name nor level is read by accept.
     */
    public String name;
    public int level;

    /* Always false: the target's flags are masked with 0. */
    @Override
    public boolean accept(Filterable target) throws FilterException {
        return (target.getFlags() & 0) != 0;
    }
}
