/*
 * Static logging facade: each call first hands the message to the HitLogger instance when one is
 * set, and otherwise writes to android.util.Log under the current TagProvider tag. The fallback
 * write happens only when isLoggable passes for that method's fixed level (0 for debug, 2 for
 * warn, 3 for error).
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * Wrapper class for logging methods. Forwards to the installed log sink, or falls back to
 * android.util.Log filtered by the configured level.
 */
@Deprecated
public final class AppLog {

    /**
     * Volatile so a config swapped in on one thread is seen by loggers on any other thread;
     * setting it to null turns off all fallback logging.
     */
    public static volatile LogConfig config = new LogConfig();

    public static boolean isLoggable(int level) {
        // A message passes when its level is at or above minLevel, so minLevel 2 lets warn and
        // error through but not debug.
        return config != null && config.minLevel <= level;
    }

    // Logging Methods
    @SuppressLint("LogTagMismatch")
    public static void debug(String msg) {
        // An installed HitLogger takes every message regardless of level, and the early return
        // keeps it from also reaching Logcat.
        HitLogger hits = HitLogger.instance;
        if (hits != null) {
            hits.logDebug(msg);
            return;
        }

        if (isLoggable(0)) {
            String tag = TagProvider.current.tag;
            Log.d(tag, msg);
        }

    }

    @SuppressLint("LogTagMismatch")
    public static void warn(String msg) {
        HitLogger hits = HitLogger.instance;
        if (hits != null) {
            hits.logWarning(msg);
            return;
        }

        if (isLoggable(2)) {
            String tag = TagProvider.current.tag;
            Log.w(tag, msg);
        }

    }

    @SuppressLint("LogTagMismatch")
    public static void error(String msg, Object value) {
        HitLogger hits = HitLogger.instance;
        if (hits != null) {
            hits.logError(msg, value);
            return;
        }

        if (isLoggable(3)) {
            if (value != null) {
                String text = String.valueOf(value);
                int len = msg.length();
                // The first argument is the exact length of msg, colon and value text combined;
                // for example, "fail" with value 7 gives 4 + 1 + 1 = 6 and reads "fail:7".
                msg = LogFormatter.concat(len + 1 + text.length(), msg, ":", text);
            }

            String tag = TagProvider.current.tag;
            Log.e(tag, msg);
        }
    }
}
