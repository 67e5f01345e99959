/*
 * Holds an enabled flag and a timestamp that subclasses can change freely.
 */
package unnamed;

public abstract class ThrottleState {
    public boolean enabled;

    public long timestamp;
}
