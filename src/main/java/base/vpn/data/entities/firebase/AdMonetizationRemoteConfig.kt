/*
 * Holds ad monetization settings that Gson maps from JSON, with each SerializedName key equal to
 * its property name. It gives zone ids for interstitial, app-open and rewarded ads, plus flags for
 * when interstitial and app-open ads appear. The companion names a local JSON file and a remote
 * config key for this object.
 */
package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

/**
 * rewardedZoneId is the only mutable field and may be null, and
 * showInterstitialOnSafariViewEverySeconds may also be null.
 */
data class AdMonetizationRemoteConfig(
    @SerializedName("interstitialZoneId")
    val interstitialZoneId: String,
    @SerializedName("appOpenedZoneId")
    val appOpenedZoneId: String,
    @SerializedName("rewardedZoneId")
    var rewardedZoneId: String?,
    @SerializedName("showInterstitialBeforeConnect")
    val showInterstitialBeforeConnect: Boolean,
    @SerializedName("showInterstitialAfterDisconnect")
    val showInterstitialAfterDisconnect: Boolean,
    @SerializedName("showInterstitialOnSafariViewEverySeconds")
    val showInterstitialOnSafariViewEverySeconds: Int?,
    @SerializedName("showAppOpenAfterBoot")
    val showAppOpenAfterBoot: Boolean,
    @SerializedName("showAppOpenOnDidBecameActive")
    val showAppOpenOnDidBecameActive: Boolean
): RemoteConfigObject() {

    companion object {
        const val LOCAL_FILE_PATH = "ad_monetization_remote_config.json"
        const val REMOTE_CONFIG_PATH = "adMonetizationRemoteConfig_8_9"
    }
}
