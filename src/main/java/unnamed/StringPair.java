package unnamed;

/**
 * Immutable class which keeps pair of strings.
 */
public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Converts pair to string.
     *
     * @return both strings separated by a comma.
     */
    @Override
    public String toString() {
        String f1 = first;
        String f2 = second;
        int length = StringUtil.pad(f2, StringUtil.pad(f1, 2));
        return StringUtil.join(length, f1, ", ", f2);
    }

}
