package unnamed;

/** Where a player reads its stream: the (rewritten) URL and the position to start at. */
public interface MediaSource {

    /** Forgets the URL, before a new one is set. */
    void clear();

    void setUrl(String url);

    OptionalValue<String> getPath();

    OptionalValue<Long> getStartPosition();

    void setStartPosition(long positionMs);
}
