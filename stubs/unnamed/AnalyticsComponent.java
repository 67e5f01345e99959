package unnamed;

import android.util.Log;

/**
 * Stand-in for Google Analytics v4's component base: its context, and its log calls written to
 * android.util.Log under the analytics tag.
 */
public abstract class AnalyticsComponent {

    public final AnalyticsContext context;

    public AnalyticsComponent(AnalyticsContext context) {
        this.context = context;
    }

    public abstract void registerInstance();

    public void logDebug(String message) {
        Log.d(TagProvider.current.tag, message);
    }

    public void logWarning(String message) {
        Log.w(TagProvider.current.tag, message);
    }

    public void logWarning(String message, Object value) {
        Log.w(TagProvider.current.tag, message + ": " + value);
    }

    public void logError(String message, Object value) {
        Log.e(TagProvider.current.tag, message + ": " + value);
    }
}
