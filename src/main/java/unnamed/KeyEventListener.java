package unnamed;

/** Takes the key events of a web view (RemoteControlHandler). */
public interface KeyEventListener {
}
