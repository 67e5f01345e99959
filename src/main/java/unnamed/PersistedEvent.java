/*
 * Value object tying a stored event's numeric id to its transport context and event, with
 * equality, hashing and a readable string over all three fields.
 */
package unnamed;

public final class PersistedEvent
        extends AbstractPersistedEvent
{
    public final long eventId;

    public final TransportContext transportContext;

    public final EventConfig event;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Two records are equal only when the id, the transport context and the event all match.
        if (o instanceof AbstractPersistedEvent) {
            AbstractPersistedEvent that = (AbstractPersistedEvent)o;
            PersistedEvent other = (PersistedEvent)that;
            return this.eventId == other.eventId && this.transportContext.equals(other.transportContext) && this.event.equals(other.event);
        }
        return false;
    }

    @Override
    public int hashCode() {
        long h = this.eventId;
        // Folds the 64-bit id into an int by XORing its high and low halves, so id 5 gives 5;
        // after the constant is XORed in, each object field is added by multiplying by 1000003 and
        // XORing in its hash.
        int i = (int)(h ^ h >>> 32L);
        i = i ^ 0xF4243;
        i *= 1000003;
        i ^= this.transportContext.hashCode();
        i *= 1000003;
        return i ^ this.event.hashCode();
    }

    /**
     * Both object fields are required and a null throws NullPointerException naming the field; any
     * id value is accepted.
     */
    public PersistedEvent(long eventId, TransportContext transportContext, EventConfig event) {
        this.eventId = eventId;
        if (transportContext == null)
            throw new NullPointerException("Null transportContext");
        this.transportContext = transportContext;
        if (event == null)
            throw new NullPointerException("Null event");
        this.event = event;
    }

    @Override
    public String toString() {
        StringBuilder sb = LogFormatter.builder("PersistedEvent{id=");
        sb.append(this.eventId).append(", transportContext=").append(this.transportContext).append(", event=").append(this.event).append("}");
        return sb.toString();
    }
}
