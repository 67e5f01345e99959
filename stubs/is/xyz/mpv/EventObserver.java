package is.xyz.mpv;

/**
 * Stands in for mpv-android's MPVLib.EventObserver in the shape the app implements: property
 * changes with boxed values, and events as (event id, and two values the event carries: for
 * MPV_EVENT_END_FILE the reason and the error code).
 */
public interface EventObserver {

    void eventProperty(String property);

    void eventProperty(String property, Boolean value);

    void eventProperty(String property, Long value);

    void eventProperty(String property, String value);

    void event(int eventId, int arg1, int arg2);
}
