/*
 * Pairs a time source with a map of per-priority configuration values as an immutable value
 * object. The constructor rejects a null for either part, so equals, hashCode and toString can use
 * both fields without null checks.
 */
package unnamed;

import java.util.Map;

public final class SchedulerConfig extends AbstractSchedulerConfig {
  public final TimeSource clock;
  
  public final Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values;
  
  /**
   * The clock is checked before the values, so when both are null the reported message is Null
   * clock.
   */
  public SchedulerConfig(TimeSource clock, Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values) {
    if (clock == null)
      throw new NullPointerException("Null clock"); 
    this.clock = clock;
    if (values == null)
      throw new NullPointerException("Null values"); 
    this.values = values;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof AbstractSchedulerConfig) {
      AbstractSchedulerConfig that = (AbstractSchedulerConfig)o;
      return (this.clock.equals(((SchedulerConfig)that).clock) && this.values.equals(((SchedulerConfig)that).values));
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.clock.hashCode();
    h *= 1000003;
    h ^= this.values.hashCode();
    return h;
  }
  
  @Override
  public String toString() {
    return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
  }
}
