package referral

import com.google.gson.annotations.SerializedName

/**
 * The API's answer to a referred install.
 */
data class ReferralResponse(
    @SerializedName("success") val success: Boolean
)
