// Stand-in for the AdMost ad SDK's entry point (admost.sdk.base.AdMost), an ad service that is not
// served here: init logs the configuration it is given. Ads come from AdMostInterstitial.
package admost.sdk.base;

import android.util.Log;

public class AdMost {

    private static AdMost instance;

    public static synchronized AdMost getInstance() {
        if (instance == null) {
            instance = new AdMost();
        }
        return instance;
    }

    public void init(AdMostConfiguration configuration) {
        Log.i("AdMost", "init: " + configuration);
    }
}
