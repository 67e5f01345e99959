/*
 * Logs warnings when analytics hits are dropped, and reduces values to coarse text that is safe to
 * put in a log. describeValue keeps small integers and booleans as they are, turns larger integers
 * into an order-of-magnitude range, reduces throwables to their class name and shows anything else
 * as "-". registerInstance publishes this object in the static instance field under a class-level
 * lock. Both discard methods build a text form of the hit and pass it, with "Discarding hit. "
 * plus the reason, to logWarning.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class HitLogger extends AnalyticsComponent {
    public static HitLogger instance;

    public HitLogger(AnalyticsContext config) {
        super(config);
    }

    /**
     * Returns null for null. An Integer is widened to Long first, so both types take the same
     * path.
     */
    public static String describeValue(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Integer) {
            value = (long) (Integer) value;
        }

        if (value instanceof Long) {
            Long longValue = (Long) value;

            if (Math.abs(longValue) < 100) {
                return String.valueOf(value);
            } else {
                // The sign is taken from the printed text because the digit count below is
                // measured on the absolute value. For 4321, abs is "4321" with 4 digits, so the
                // bounds are 10^3 = 1000 and 10^4 - 1 = 9999. For -250 the bounds are 100 and 999,
                // and both are prefixed with "-".
                String negative = String.valueOf(value).charAt(0) == '-' ? "-" : "";
                String abs = String.valueOf(Math.abs(longValue));
                // rough order of magnitude, e.g. "100...999"
                return LogFormatter.builder(negative).append(Math.round(Math.pow(10, abs.length() - 1))).append("...").append(negative).append(Math.round(Math.pow(10, abs.length()) - 1)).toString();
            }
        } else if (value instanceof Boolean) {
            return String.valueOf(value);
        } else if (value instanceof Throwable) {
            return value.getClass().getCanonicalName();
        } else {
            return "-";
        }
    }

    @Override
    public final void registerInstance() {
        // Locking on the class object serializes concurrent registrations, so the last caller
        // wins.
        synchronized (HitLogger.class) {
            instance = this;
        }
    }

    public final void logDiscardedHit(AnalyticsHit hit, String reason) {
        String hitData = hit.toString();
        logWarning("Discarding hit. ".concat(reason), hitData);
    }

    /**
     * A null map is logged as "no hit data". Otherwise the entries are joined as key=value, with a
     * comma before every entry except the first, in the map's iteration order; for example a=1 and
     * b=2 become "a=1,b=2".
     */
    public final void logDiscardedHitData(Map<String, String> params, String reason) {
        String hitData;
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (builder.length() > 0) {
                    builder.append(',');
                }

                builder.append(entry.getKey());
                builder.append('=');
                builder.append(entry.getValue());
            }

            hitData = builder.toString();
        } else {
            hitData = "no hit data";
        }

        logWarning("Discarding hit. ".concat(reason), hitData);
    }
}
