// Stand-in for the AdMost ad SDK's entry point (admost.sdk.base.AdMost), an ad service that is not
// served here: init keeps the configuration it is given. Ads come from AdMostInterstitial.
package admost.sdk.base;

import android.util.Log;

public class AdMost {

    private static AdMost instance;

    private AdMostConfiguration configuration;

    public static synchronized AdMost getInstance() {
        if (instance == null) {
            instance = new AdMost();
        }
        return instance;
    }

    public synchronized void init(AdMostConfiguration configuration) {
        this.configuration = configuration;
        Log.i("AdMost", "init: " + configuration);
    }

    public synchronized AdMostConfiguration getConfiguration() {
        return configuration;
    }
}
