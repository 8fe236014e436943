// Stand-in for the AdMost ad SDK's AdMostInterstitial (admost.sdk), an ad service that is not
// served here: a plain blank full-screen ad. refreshAd reports onReady after a short load, as an ad
// network's answer takes (an empty zone id reports onFail), show puts the blank ad over the
// activity and reports onShown, and onDismiss follows when the blank ad is closed (its close button
// or back). No revenue is paid. Callbacks arrive on the main thread.
package admost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import admost.sdk.listener.AdMostFullScreenCallBack;

public class AdMostInterstitial {

    /** The network that serves the blank ad. */
    public static final String NETWORK = "BLANK";
    /** onFail's code for a zone id that names no zone. */
    public static final int AD_ERROR_ZONE_ID = 400;
    /** How long an ad takes to load. */
    public static final long LOAD_MILLIS = 1000;

    private enum State { IDLE, LOADING, LOADED, SHOWING, DESTROYED }

    private final Activity activity;
    private final String zoneId;
    private final AdMostFullScreenCallBack listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private Dialog blankAd;

    public AdMostInterstitial(Activity activity, String zoneId, AdMostFullScreenCallBack listener) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void refreshAd(boolean autoShow) {
        if (state != State.IDLE) {
            return;
        }
        if (zoneId == null || zoneId.isEmpty()) {
            handler.post(() -> {
                if (state != State.DESTROYED) {
                    listener.onFail(AD_ERROR_ZONE_ID);
                }
            });
            return;
        }
        state = State.LOADING;
        handler.postDelayed(() -> {
            if (state == State.LOADING) {
                state = State.LOADED;
                listener.onReady(NETWORK, 0);
                if (autoShow) {
                    show();
                }
            }
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return state == State.LOADED;
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public void show() {
        if (state != State.LOADED || activity.isFinishing()) {
            return;
        }
        state = State.SHOWING;
        blankAd = createBlankAd();
        blankAd.show();
        listener.onShown(NETWORK);
    }

    public void destroy() {
        state = State.DESTROYED;
        handler.removeCallbacksAndMessages(null);
        if (blankAd != null && blankAd.isShowing()) {
            blankAd.setOnDismissListener(null);
            blankAd.dismiss();
        }
        blankAd = null;
    }

    private Dialog createBlankAd() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.BLACK);

        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.GRAY);
        content.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button close = new Button(activity);
        close.setText("\u2715");
        close.setContentDescription("Close ad");
        close.setOnClickListener(view -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            if (state == State.SHOWING) {
                state = State.IDLE;
                blankAd = null;
                listener.onDismiss("");
            }
        });
        return dialog;
    }
}
