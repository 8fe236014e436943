// Stand-in for AppsFlyer's DeepLinkListener (com.appsflyer:af-android-sdk): receives the result of
// unified deep linking.
package com.appsflyer.deeplink;

public interface DeepLinkListener {

    void onDeepLinking(DeepLinkResult result);
}
