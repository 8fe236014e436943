// Stand-in for Play in-app review's ReviewManagerFactory (com.google.android.play:review), which
// needs the Play Store app: creates the ReviewManager stand-in.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getApplicationContext());
    }
}
