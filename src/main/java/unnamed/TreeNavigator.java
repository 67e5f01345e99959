package unnamed;

/**
 * Gives the root and current YAML events and checks which event kinds apply.
 */
public abstract interface TreeNavigator {
  public abstract boolean isApplicable(ParserEvent.State kind);
  
  public abstract ParserEvent getRoot();
  
  public abstract ParserEvent getCurrent();
}
