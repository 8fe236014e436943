// Stand-in for AppsFlyer's AppsFlyerRequestListener (com.appsflyer:af-android-sdk): the result of
// one logged event.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {

    void onSuccess();

    void onError(int code, String description);
}
