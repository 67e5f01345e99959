package unnamed;

import org.yaml.snakeyaml.events.Event;

/**
 * Checks the kind of the next YAML event, gives that event without taking it, and takes it.
 */
public abstract interface EventParser {
  public abstract boolean checkEvent(Event.ID choice);
  
  public abstract Event peekEvent();
  
  public abstract Event getEvent();
}
