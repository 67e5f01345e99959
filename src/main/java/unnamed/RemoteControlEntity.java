package unnamed;

/** A remote control, by the name of its input device. */
public class RemoteControlEntity extends BaseEntity {
    public Long id;
    public String name;
    public String descriptor;

    @Override
    public Long getId() {
        return id;
    }
}
