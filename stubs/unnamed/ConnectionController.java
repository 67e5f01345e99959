package unnamed;

/** The controller the renamed socket connection is given; no member of it is called. */
public interface ConnectionController {
}
