/*
 * Holds one analytics event's category, action, label and value, merges the fields that are set
 * into another event, and prints them as a formatted map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class AnalyticsEvent extends AnalyticsData {
    public String category;
    public String action;
    public String label;
    public long value;

    @Override
    public final void copyTo(AnalyticsData target)
    {
        // The target must be an AnalyticsEvent or this cast throws ClassCastException; only
        // non-empty strings and a non-zero value overwrite it, so blank fields here leave the
        // target's values intact.
        AnalyticsEvent event = (AnalyticsEvent) target;

        if (!TextUtils.isEmpty(category))
        {
            event.category = category;
        }
        if (!TextUtils.isEmpty(action))
        {
            event.action = action;
        }
        if (!TextUtils.isEmpty(label))
        {
            event.label = label;
        }
        long value = this.value;
        if (value != 0)
        {
            event.value = value;
        }
    }

    @Override
    public final String toString() {
        // HashMap keeps no fixed key order, so the printed field order is not fixed either.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("category", category);
        hashMap.put("action", action);
        hashMap.put("label", label);
        hashMap.put("value", value);
        return AnalyticsData.formatMap(hashMap);
    }


}
