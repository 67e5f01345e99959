package unnamed;

public final class ResultHolder {
    public final ValueSource source;

    public ResultHolder(final ValueSource source) {
        // The source is checked before it is stored.
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    /**
     * Starts at 0.
     */
    public long position;

}
