package com.google.firebase.crashlytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageSink;

/**
 * Stand-in for the crash-reporting SDK, Crashlytics' FirebaseCrashlytics, in its package:
 * getInstance(), setCrashlyticsCollectionEnabled(boolean) turns collection on or off,
 * recordException(Throwable) records a non-fatal. Nothing is sent anywhere; what it is given is
 * kept for inspection. As the analytics connector's listener it keeps the analytics events it is
 * sent while collection is on.
 */
public final class FirebaseCrashlytics implements MessageSink {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public boolean collectionEnabled;
    public final List<Throwable> recorded = new ArrayList<>();
    public final List<Bundle> events = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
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
