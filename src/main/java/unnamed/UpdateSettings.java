/*
 * A stored entity that holds the time the update server was last checked.
 */
package unnamed;

/** When the update server was last asked. */
public class UpdateSettings extends BaseEntity implements UpdateInfo {

    public Long id;
    /**
     * Boxed, so it can be null when no check is stored.
     */
    public Long last_check_timestamp;

    public UpdateSettings(Long id, Long last_check_timestamp) {
        this.id = id;
        this.last_check_timestamp = last_check_timestamp;
    }

    public UpdateSettings() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
