package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/* Utility that tracks shown timeout callbacks with timers for dismissing. */
public class TimeoutManager {
    /* Default durations for short and long timeouts in milliseconds. */
    private static final int DEFAULT_SHORT_MS = 1500;
    private static final int DEFAULT_LONG_MS = 2750;

    /* Message type for delayed timeout dispatch. */
    private static final int TIMEOUT_MESSAGE = 0;

    /**
     * Created on the first getInstance call.
     */
    public static TimeoutManager instance;

    /* Record holding a weakly referenced callback and its timeout. */
    public static class Record {
        /**
         * A value above 0 is milliseconds. -1 selects the short default, -2 never expires, and any
         * other value gets the long default.
         */
        public int durationMs;
        public boolean paused;
        /**
         * Weak, so a record never keeps its callback alive. Once the callback is collected, the
         * record gets no further events.
         */
        public final WeakReference<Callback> callback;

        public Record(int durationMs, Callback cb) {
            this.callback = new WeakReference<>(cb);
            this.durationMs = durationMs;
        }
    }

    /* Callback for timeout related events. */
    public interface Callback {
        void onDismissed(int event);

        void onShown();
    }

    /**
     * Guards current and pending. The timeout handler takes it too, so timeout dispatch never
     * interleaves with the pause and resume changes.
     */
    public final Object lock = new Object();

    public final Handler handler =
            new Handler(
                    Looper.getMainLooper(),
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            switch (message.what) {
                                case TIMEOUT_MESSAGE:
                                    // The record is both the message object and the token that
                                    // removeCallbacksAndMessages matches, so its timers can be
                                    // cancelled by record.
                                    Record record = (Record) message.obj;
                                    synchronized (lock) {
                                        // A message for a record that is neither current nor
                                        // pending is stale and is dropped. Event 2 is what this
                                        // timer path reports.
                                        if ((current == record) || (pending == record)) {
                                            dispatchDismiss(record, 2);
                                        }
                                        return true;
                                    }
                            }
                            return false;
                        }
                    });

    public Record current;
    public Record pending;

    /* Returns the shared instance, creating it on first use. */
    public static TimeoutManager getInstance() {
        if (instance == null) {
            instance = new TimeoutManager();
        }
        return instance;
    }

    /* Pause timeout. */
    public void pauseTimeout(Callback cb) {
        synchronized (lock) {
            if (isCurrent(cb) && !current.paused) {
                current.paused = true;
                // Drops the scheduled dismiss. Resume schedules the full duration again, so time
                // already elapsed is not kept.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    /* Resume timeout. */
    public void resumeTimeout(Callback cb) {
        synchronized (lock) {
            if (isCurrent(cb) && current.paused) {
                current.paused = false;
                scheduleTimeout(current);
            }
        }
    }

    /* Returns true when the specified callback is active. */
    public final boolean isCurrent(Callback cb) {
        return (current != null)
                && (cb != null)
                && (current.callback.get() == cb);
    }

    /* Returns true when the specified callback should be shown next. */
    public final boolean isPending(Callback cb) {
        return (pending != null)
                && (cb != null)
                && (pending.callback.get() == cb);
    }

    /* Dispatches timeout dismiss callback for specified record. */
    public final boolean dispatchDismiss(Record record, int event) {
        // A collected callback gets no event and its queued messages stay. The false result tells
        // the caller nothing was dismissed.
        Callback callback = record.callback.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        } else {
            return false;
        }
    }

    /* Schedules timeout callback for specified record. */
    public final void scheduleTimeout(Record record) {
        /* A duration of -2 never times out. */
        if (record.durationMs == -2) {
            return;
        }

        // Example: 0 or -5 falls back to 2750 ms, -1 gives 1500 ms, and 4000 stays 4000 ms.
        int duration = DEFAULT_LONG_MS;
        if (record.durationMs > 0) {
            duration = record.durationMs;
        } else if (record.durationMs == -1) {
            duration = DEFAULT_SHORT_MS;
        }

        /* Remove any scheduled dismiss message. */
        handler.removeCallbacksAndMessages(record);

        handler.sendMessageDelayed(Message.obtain(handler, TIMEOUT_MESSAGE, record), duration);
    }

    /* Promotes the pending record to current and notifies its callback. */
    public final void showNext() {
        // pending is cleared either way. A record whose callback was collected is not kept as
        // current.
        if (pending != null) {
            current = pending;
            pending = null;
            Callback callback = current.callback.get();
            if (callback != null) {
                callback.onShown();
            } else {
                current = null;
            }
        }
    }
}
