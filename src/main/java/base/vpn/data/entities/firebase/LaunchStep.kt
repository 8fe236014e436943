package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

/**
 * One step of the launch sequence. A type the app does not know is read as null.
 */
data class LaunchStep(
    @SerializedName("type")
    val type: Type?
) {

    enum class Type {
        @SerializedName("acceptPrivacy")
        ACCEPT_PRIVACY,
        @SerializedName("tutorial")
        TUTORIAL,
        @SerializedName("rateUs")
        RATE_US,
        @SerializedName("interstitial")
        INTERSTITIAL
    }
}
