package unnamed;

import java.util.EventObject;

/** A change of a remote-control session (its source): opened, closed, or a key pressed (keyCode). */
public class StateChangeEvent extends EventObject {

    public final int keyCode;

    public StateChangeEvent(RemoteSession session, int keyCode) {
        super(session);
        this.keyCode = keyCode;
    }
}
