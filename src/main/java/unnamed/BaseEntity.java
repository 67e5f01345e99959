package unnamed;

/** An entity stored in its own table under a Long key that the database assigns. */
public abstract class BaseEntity {

    public abstract Long getId();
}
