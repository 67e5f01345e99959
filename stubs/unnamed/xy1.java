package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash-reporting SDK (Crashlytics) under its minified name: a() is
 * getInstance(), c(boolean) turns collection on or off, b(Throwable) records a non-fatal. Nothing
 * is sent anywhere; what it is given is kept for inspection. As the analytics connector's listener
 * it keeps the analytics events it is sent while collection is on.
 */
public final class xy1 implements MessageSink {

    private static final xy1 INSTANCE = new xy1();

    public boolean collectionEnabled;
    public final List<Throwable> recorded = new ArrayList<>();
    public final List<Bundle> events = new ArrayList<>();

    public static xy1 a() {
        return INSTANCE;
    }

    public void c(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void b(Throwable throwable) {
        if (collectionEnabled) {
            recorded.add(throwable);
        }
    }

    @Override
    public void send(int id, Bundle extras) {
        if (collectionEnabled) {
            events.add(extras);
        }
    }
}
