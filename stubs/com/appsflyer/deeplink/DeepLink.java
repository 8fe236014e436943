// Stand-in for AppsFlyer's DeepLink (com.appsflyer:af-android-sdk): the parameters of the link
// that opened the app (deep_link_value, deep_link_sub1, ...) as its click event.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {

    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    @Override
    public String toString() {
        return clickEvent.toString();
    }
}
