/*
 * Launch-sequence event naming an ad zone, place tag and AdType, whose value is a lowercase
 * string; forceShow and continueLaunchSequenceAfter both default to false.
 */
package base.vpn.data.entities.business

class ShowFullScreenAd(
    val zoneId: String,
    val type: AdType,
    val placeTag: String,
    val forceShow: Boolean = false,
    val continueLaunchSequenceAfter: Boolean = false
): LaunchSequenceEvent() {

    enum class AdType(val value: String) {
        INTERSTITIAL("interstitial"),
        APP_OPEN("app_open"),
        REWARDED("rewarded")
    }
}
