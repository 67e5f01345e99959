package unnamed;

/** The user service the box's factory hands on; no member of it is called. */
public interface UserService {
}
