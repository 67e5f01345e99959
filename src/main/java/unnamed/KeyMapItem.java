package unnamed;

/** One row of the key map screen: a stored key mapping (its rc_keys id) and how it reads. */
public class KeyMapItem {

    public final Long id;
    public final String title;

    public KeyMapItem(Long id, String title) {
        this.id = id;
        this.title = title;
    }
}
