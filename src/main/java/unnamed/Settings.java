package unnamed;

/** A settings store as the bridges hold it (see AppSettings). */
public interface Settings {
}
