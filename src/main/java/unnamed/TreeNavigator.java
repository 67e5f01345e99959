package unnamed;

/**
 * Gives the root and current YAML events and checks which event kinds apply.
 */
public abstract interface TreeNavigator {
  public abstract boolean isApplicable(YamlEvent.Kind kind);
  
  public abstract YamlEvent getRoot();
  
  public abstract YamlEvent getCurrent();
}
