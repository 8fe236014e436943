// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer:af-android-sdk), an attribution service
// whose SDK calls its servers at start(). This one reaches no server: the file
// appsflyer_conversion.json in the stand-ins' folder plays AppsFlyer's server, as remote_config.json
// plays the Remote Config console. start() reports its conversion data to the conversion listener,
// with is_first_launch true on the app's first start only, or that no conversion data could be had
// when there is no such file. It also hands the deep link of the
// launching activity's intent data URI (its query parameters, e.g. deep_link_sub1 and
// deep_link_value) to the deep-link listeners, or NOT_FOUND when the app was opened without one.
// One conversion listener and one deep-link listener, each replacing the last, as the SDK keeps.
// Logged events and the customer user id are kept in memory.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import standins.StandInFiles;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    /** The install's conversion data, as AppsFlyer's server answers it, in the stand-ins' folder. */
    public static final String CONVERSION_FILE = "appsflyer_conversion.json";
    private static AppsFlyerLib instance;

    /** A logged event: its name and values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }

    private final LaunchWatcher launchWatcher = new LaunchWatcher();
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile DeepLinkListener deepLinkListener;
    private final List<Event> events = new ArrayList<>();
    private final Set<Intent> handledIntents = Collections.newSetFromMap(new WeakHashMap<>());
    private Application application;
    private boolean debugLog;
    private boolean awaitingLaunchIntent;
    private String customerUserId;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void start(Context context) {
        log("start");
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean firstLaunch = !preferences.getBoolean("launched", false);
        preferences.edit().putBoolean("launched", true).apply();
        new Handler(Looper.getMainLooper()).post(() -> {
            AppsFlyerConversionListener listener = conversionListener;
            if (listener != null) {
                reportConversion(listener, firstLaunch);
            }
        });
        awaitingLaunchIntent = true;
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application && appContext != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(launchWatcher);
            }
            application = (Application) appContext;
            application.registerActivityLifecycleCallbacks(launchWatcher);
        }
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        Event event = new Event(eventName, eventValues == null ? Collections.emptyMap() : new HashMap<>(eventValues));
        events.add(event);
        log("logEvent: " + event + (customerUserId == null ? "" : " (customer user id " + customerUserId + ")"));
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
        log("setCustomerUserId: " + id);
    }

    /** The install's AppsFlyer id, made on first use and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    // What it was given, for whoever looks (the vendor shows these in its dashboard).

    public synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    private void onActivityShown(Activity activity) {
        Intent intent = activity.getIntent();
        Uri data = intent == null ? null : intent.getData();
        if (data != null && !handledIntents.contains(intent)) {
            handledIntents.add(intent);
            awaitingLaunchIntent = false;
            deliver(new DeepLinkResult(new DeepLink(clickEvent(data)), null));
        } else if (awaitingLaunchIntent) {
            awaitingLaunchIntent = false;
            deliver(new DeepLinkResult(null, null));
        }
    }

    private static void reportConversion(AppsFlyerConversionListener listener, boolean firstLaunch) {
        File file = StandInFiles.file(CONVERSION_FILE);
        if (!file.isFile()) {
            listener.onConversionDataFail("Error connection to server: the attribution server cannot be reached from this machine");
            return;
        }
        Map<String, Object> conversionData = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                conversionData.put(key, json.isNull(key) ? null : json.get(key));
            }
        } catch (IOException | JSONException e) {
            listener.onConversionDataFail(e.toString());
            return;
        }
        conversionData.put("is_first_launch", firstLaunch);
        listener.onConversionDataSuccess(conversionData);
    }

    private void deliver(DeepLinkResult result) {
        log("deep link: " + result);
        DeepLinkListener listener = deepLinkListener;
        if (listener != null) {
            listener.onDeepLinking(result);
        }
    }

    private static JSONObject clickEvent(Uri data) {
        JSONObject event = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                event.put(name, data.getQueryParameter(name));
            }
            event.put("link", data.toString());
            event.put("is_deferred", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }

    private void log(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }

    private class LaunchWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            onActivityShown(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
