package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AutoValue class of Google datatransport's event and its builder: the event's
 * transport name, code, payload, times and metadata.
 */
public final class EventConfigImpl extends EventConfig {

    public final String name;
    public final Integer code;
    public final EventSource source;
    public final long duration;
    public final long timestamp;
    public final Map<String, String> map;

    EventConfigImpl(EventConfigImplBuilder builder) {
        this.name = builder.name;
        this.code = builder.code;
        this.source = builder.source;
        this.duration = builder.duration;
        this.timestamp = builder.timestamp;
        this.map = new HashMap<>(builder.getMap());
    }

    public static final class EventConfigImplBuilder extends EventConfigBuilder {
        public String name;
        public Integer code;
        public EventSource source;
        public long duration;
        public long timestamp;
        public Map<String, String> map;

        @Override
        public EventConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public EventConfigBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public EventConfigBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public EventConfigBuilder setSource(EventSource source) {
            this.source = source;
            return this;
        }

        @Override
        public EventConfig build() {
            // build() checks nothing, so a name or source never set stays null and times stay 0,
            // while AutoValue's generated build() throws IllegalStateException for a required
            // property left unset.
            return new EventConfigImpl(this);
        }

        @Override
        public Map<String, String> getMap() {
            if (map == null) {
                map = new HashMap<>();
            }
            return map;
        }
    }
}
