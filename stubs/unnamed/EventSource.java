package unnamed;

/**
 * Stand-in for Google datatransport's event payload under the app's name: what an event keeps as
 * its source (EventConfig's builder), which its files only pass along.
 */
public interface EventSource {
}
