package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics: sends nothing, keeps the events it is given. {@code a} is the
 * minified measurement client and {@code a.c(origin, name, params, ...)} its log-event call.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final Client a = new Client();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.c(null, name, params, false, true, null);
    }

    public static final class Client {
        public final List<String> events = new ArrayList<>();

        public synchronized void c(String origin, String name, Bundle params, boolean b1, boolean b2, Long timestamp) {
            events.add(name + (params == null ? "" : " " + params));
        }
    }
}
