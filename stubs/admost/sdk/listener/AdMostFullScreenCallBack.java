// Stand-in for the AdMost ad SDK's AdMostFullScreenCallBack (admost.sdk.listener): the callbacks of
// a full-screen ad, and the impression data of a paid impression.
package admost.sdk.listener;

public abstract class AdMostFullScreenCallBack {

    public void onReady(String network, int ecpm) {
    }

    public void onFail(int errorCode) {
    }

    public void onShown(String network) {
    }

    public void onClicked(String network) {
    }

    public void onDismiss(String message) {
    }

    public void onComplete(String network) {
    }

    public void onAdNetworkRewarded(double rewardAmount) {
    }

    public void onAdRevenuePaid(AdMostImpressionData impressionData) {
    }

    public void onStatusChanged(int status) {
    }

    /** What one paid impression earned. */
    public static class AdMostImpressionData {
        public double Revenue;
        public String Currency;

        @Override
        public String toString() {
            return "AdMostImpressionData{Revenue=" + Revenue + ", Currency=" + Currency + "}";
        }
    }
}
