package unnamed;

import org.yaml.snakeyaml.events.Event;

/**
 * Gives the root and current YAML events and checks which event kinds apply.
 */
public abstract interface TreeNavigator {
  public abstract boolean isApplicable(Event.ID kind);
  
  public abstract Event getRoot();
  
  public abstract Event getCurrent();
}
