package unnamed;

/** Where the bridges listen for the current player's state events. */
public final class Eventing {

    private Eventing() {
    }

    public static EventSink<PlayerEvent> instance() {
        return AppContext.component.getPlayerContext().getStateEvents();
    }
}
