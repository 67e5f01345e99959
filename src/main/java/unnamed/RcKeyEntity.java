/*
 * Holds one key mapping row: the empty constructor leaves every field unset, and the full one
 * takes the columns in declaration order.
 */
package unnamed;

/** A key mapping of a remote control: one row of "rc_keys" (DBRcKeyDao). */
public class RcKeyEntity extends BaseEntity {

    public Long id;
    /**
     * A primitive int, so unlike the boxed columns it is never null and is 0 after the empty
     * constructor.
     */
    public int key;
    public String action;
    public Boolean is_long_press;
    public Boolean is_default;
    public Long remoteControlId;

    public RcKeyEntity(Long id, int key, String action, Boolean is_long_press, Boolean is_default,
                          Long remoteControlId) {
        this.id = id;
        this.key = key;
        this.action = action;
        this.is_long_press = is_long_press;
        this.is_default = is_default;
        this.remoteControlId = remoteControlId;
    }

    public RcKeyEntity() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
