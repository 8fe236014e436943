/*
 * Holds attribution conversion data that Gson fills from JSON keys given by the annotations. Every
 * field is nullable and mutable, so a missing key leaves null, and the companion holds the Organic
 * and Non-organic status labels.
 */
package base.vpn.data.entities

import com.google.gson.annotations.SerializedName

data class AppsFlyerConversion(
    @SerializedName("is_first_launch")
    var isFirstLaunch: Boolean?,
    @SerializedName("af_status")
    var status: String?,
    @SerializedName("mediaSource")
    var mediaSource: String?,
    @SerializedName("campaign")
    var campaign: String?,
    @SerializedName("adset")
    var adset: String?,
    @SerializedName("adgroup")
    var adgroup: String?,
    @SerializedName("af_channel")
    var channel: String?
) {
    companion object {
        const val ORGANIC = "Organic"
        const val NON_ORGANIC = "Non-organic"
    }
}
