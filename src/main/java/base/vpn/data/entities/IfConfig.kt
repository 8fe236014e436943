/*
 * Gson fills these fields from a JSON object, matching its snake_case keys through
 * @SerializedName. ip is the only non-null string, countryEu is a plain Boolean, and every other
 * text field may be null when the JSON lacks it.
 */
package base.vpn.data.entities

import com.google.gson.annotations.SerializedName

data class IfConfig(
    @SerializedName("ip") val ip: String,
    @SerializedName("country") val country: String?,
    @SerializedName("country_iso") val countryIso: String?,
    @SerializedName("country_eu") val countryEu: Boolean,
    @SerializedName("region_name") val regionName: String?,
    @SerializedName("region_code") val regionCode: String?,
    @SerializedName("zip_code") val zipCode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("asn") val asn: String?,
    @SerializedName("asn_org") val asnOrg: String?
)
