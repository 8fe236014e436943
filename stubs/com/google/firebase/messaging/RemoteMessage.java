// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging):
// a message read from the extras of the intent that delivers it, with the vendor's keys. It has a
// notification when the extras carry the notification payload (gcm.n.* or gcm.notification.*),
// whose body is gcm.n.body (or gcm.notification.body); a data-only message has none.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {

        private final String body;

        private Notification(Bundle bundle) {
            String body = bundle.getString("gcm.n.body");
            this.body = body != null ? body : bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
