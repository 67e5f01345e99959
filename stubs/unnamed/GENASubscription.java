package unnamed;

import org.jupnp.model.state.StateVariableValue;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Cling's GENASubscription, with the members the event notification reads: its id,
 * the sequence of its current event and the current state variable values (jUPnP's types).
 */
public class GENASubscription {

    public String subscriptionId;
    public UnsignedIntegerFourBytes currentSequence = new UnsignedIntegerFourBytes(0);
    public final Map<String, StateVariableValue<?>> currentValues = new LinkedHashMap<>();

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public UnsignedIntegerFourBytes getCurrentSequence() {
        return currentSequence;
    }
}
