package unnamed;

/** One value of a profile: a row of "portal_data", unique per profile, tag and name. */
public class PortalDataEntry extends BaseEntity {

    public Long id;
    public Long profileId;
    public String tag;
    public String name;
    public String value;

    public PortalDataEntry() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
