package unnamed;

/** The event a CallbackListener is given; no member of it is read. */
public interface CallbackEvent {
}
