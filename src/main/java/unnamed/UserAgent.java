package unnamed;

/** A user agent a device model may send: its id, model key, profile class and text. */
public final class UserAgent {

    public final String id;
    public final String model;
    public final Class<?> profileClass;
    public final String value;

    public UserAgent(String id, String model, Class<?> profileClass, String value) {
        this.id = id;
        this.model = model;
        this.profileClass = profileClass;
        this.value = value;
    }

    public String id() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return id;
    }
}
