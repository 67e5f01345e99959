package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the measurement and analytics SDKs' own log: channels by level, written to
 * android.util.Log under the tag "Measurement" with the values they are given.
 */
public final class MeasurementLogger {

    public final Channel logChannel = new Channel(Log.INFO);
    public final Channel error = new Channel(Log.ERROR);

    public void warn(String message, Object value) {
        new Channel(Log.WARN).log(message, value);
    }

    public static final class Channel {
        public final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void info(String message, Object... values) {
            log(message, values);
        }

        public void log(String message, Object... values) {
            Log.println(priority, "Measurement", values.length == 0 ? message : message + " " + Arrays.toString(values));
        }
    }
}
