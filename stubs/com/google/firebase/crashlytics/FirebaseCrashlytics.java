// Stand-in for Firebase Crashlytics's FirebaseCrashlytics (com.google.firebase:firebase-crashlytics),
// a vendor service: it keeps the exceptions it is given in memory, logs them and sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private final List<Throwable> recorded = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }
}
