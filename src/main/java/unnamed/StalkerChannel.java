package unnamed;

/** A TV channel of a portal list. */
public class StalkerChannel {
    @h72("id")
    public Integer id;
    @h72("name")
    public String name;
    @h72("logo")
    public String logo;
}
