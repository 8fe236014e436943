// Stand-in for Firebase Crashlytics's FirebaseCrashlytics (com.google.firebase:firebase-crashlytics),
// a vendor service: it keeps the exceptions it is given in memory, logs each, and sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private final List<Throwable> recordedExceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }

    /** What it was given, for whoever looks (the vendor shows these in its console). */
    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recordedExceptions));
    }
}
