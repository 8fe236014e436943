// Stand-in for the vendor analytics service behind tracking.* (its entry point): hands out the one
// in-memory TrackingClient. Nothing is sent anywhere.
package tracking;

public final class Tracking {

    private static TrackingClient instance;

    private Tracking() {
    }

    public static synchronized TrackingClient getInstance() {
        if (instance == null) {
            instance = new TrackingClient();
        }
        return instance;
    }
}
