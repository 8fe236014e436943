// Stand-in for the vendor analytics client of tracking.*: keeps the user id, the user properties
// and the events it is given in memory, and logs each (revenue too). Nothing is sent anywhere.
package tracking;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TrackingClient {

    private static final String TAG = "Tracking";

    /** A logged event: its name and properties (null when it has none). */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return name + (properties == null ? "" : " " + properties);
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final JSONObject userProperties = new JSONObject();
    private String userId;

    TrackingClient() {
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        Log.i(TAG, "setUserId: " + userId);
    }

    /** Merges the properties into the user's properties. */
    public synchronized void setUserProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                userProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Log.i(TAG, "setUserProperties: " + properties);
    }

    public synchronized void logEvent(String name) {
        add(new Event(name, null));
    }

    public synchronized void logEventWithProperties(String name, JSONObject properties) {
        add(new Event(name, properties));
    }

    public void logRevenue(RevenueEvent event) {
        Log.i(TAG, "logRevenue: " + event);
    }

    private void add(Event event) {
        events.add(event);
        Log.i(TAG, "logEvent: " + event + (userId == null ? "" : " (user " + userId + ")"));
    }

    // What it was given, for whoever looks (the vendor shows these in its dashboard).

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized JSONObject getUserProperties() {
        try {
            return new JSONObject(userProperties.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
