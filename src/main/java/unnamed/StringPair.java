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
        String firstText = first;
        String secondText = second;
        int length = StringUtil.pad(secondText, StringUtil.pad(firstText, 2));
        return StringUtil.join(length, firstText, ", ", secondText);
    }

}
