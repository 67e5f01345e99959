/*
 * Immutable event description with a name, code, source, duration, timestamp and string map; typed
 * getters read the map, and toBuilder copies every field into a new builder.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class EventConfig {
    /**
     * Casts to EventConfigImpl, so every instance must be that class; a missing key reads as an
     * empty string.
     */
    public final String getString(String key) {
        String value = ((EventConfigImpl) this).map.get(key);
        return value == null ? "" : value;
    }

    public final int getInt(String key) {
        String value = ((EventConfigImpl) this).map.get(key);
        // A missing key gives 0; a value that is not a decimal int makes Integer.valueOf throw
        // NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }

    public EventConfigBuilder toBuilder() {
        EventConfigImpl.EventConfigImplBuilder builder = new EventConfigImpl.EventConfigImplBuilder();
        EventConfigImpl impl = (EventConfigImpl) this;
        builder.setName(impl.name);
        builder.code = impl.code;
        builder.setSource(impl.source);
        builder.setDuration(impl.duration);
        builder.setTimestamp(impl.timestamp);
        // Copying the map keeps put calls on the new builder from changing this instance.
        builder.map = new HashMap<>(impl.map);
        return builder;
    }

    @AutoValue.Builder
    public static abstract class EventConfigBuilder {
        public abstract EventConfigBuilder setName(String name);

        public abstract EventConfigBuilder setDuration(long duration);

        /**
         * Adds to the builder's map; a repeated key replaces the earlier value.
         */
        public final EventConfigBuilder put(String key, String value) {
            getMap().put(key, value);
            return this;
        }

        public abstract EventConfigBuilder setTimestamp(long timestamp);

        public abstract EventConfigBuilder setSource(EventSource source);

        public abstract EventConfig build();

        public abstract Map<String, String> getMap();
    }

}
