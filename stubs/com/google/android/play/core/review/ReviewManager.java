// Stand-in for Play in-app review's ReviewManager (com.google.android.play:review), which needs the
// Play Store app: requestReviewFlow fails when the device has no Play Store app (com.android.vending)
// and gives the review info when it has one. Like the real one, launchReviewFlow never says whether
// a review was written; its task just completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    private static final String PLAY_STORE = "com.android.vending";

    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new ReviewInfo(context.getPackageName()));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow launched for " + reviewInfo + " over " + activity.getClass().getName());
        return Tasks.forResult(null);
    }
}
