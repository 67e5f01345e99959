/*
 * Each filter returns a new list and leaves this one unchanged, so filters chain, as in
 * forModel(m).forClass(c).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** User agents, narrowed by model key and by profile class (a null class fits every class). */
public final class UserAgentList extends ArrayList<UserAgent> {

    public UserAgentList(Collection<UserAgent> agents) {
        super(agents);
    }

    public UserAgentList forModel(String model) {
        UserAgentList result = new UserAgentList(new ArrayList<>());
        for (UserAgent agent : this) {
            // Compares with String.equals, so the model key must match exactly, including case.
            if (agent.model.equals(model)) result.add(agent);
        }
        return result;
    }

    public UserAgentList forClass(Class<?> profileClass) {
        UserAgentList result = new UserAgentList(new ArrayList<>());
        for (UserAgent agent : this) {
            // Keeps agents bound to the given class or to a supertype of it; an agent bound to
            // Object.class fits every class.
            if (agent.profileClass == null || agent.profileClass.isAssignableFrom(profileClass)) result.add(agent);
        }
        return result;
    }
}
