package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Google Analytics v4's hit data: copies itself onto another, and formats its fields by name. */
public abstract class AnalyticsData {

    public abstract void copyTo(AnalyticsData target);

    public static String formatMap(Map<String, Object> fields) {
        return new TreeMap<>(fields).toString();
    }
}
