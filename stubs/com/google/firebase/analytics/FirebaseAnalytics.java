package com.google.firebase.analytics;

import android.content.Context;

import unnamed.MeasurementClient;

/**
 * Stand-in for Firebase Analytics: sends nothing. Its measurement client keeps the events it is
 * given.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final MeasurementClient measurementClient;

    private FirebaseAnalytics(Context context) {
        measurementClient = MeasurementClient.getInstance(context, null, null, null, null);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }
}
