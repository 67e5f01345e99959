package unnamed;

/** An input device whose keys are mapped: one row of "remote_controls" (DBRemoteControlDao). */
public class RemoteControlEntity extends BaseEntity {

    public Long id;
    public String name;
    public String descriptor;

    public RemoteControlEntity(Long id, String name, String descriptor) {
        this.id = id;
        this.name = name;
        this.descriptor = descriptor;
    }

    public RemoteControlEntity() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
