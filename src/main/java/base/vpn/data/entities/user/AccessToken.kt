package base.vpn.data.entities.user

import com.google.gson.annotations.SerializedName

/**
 * The token pair; an answer may leave out the refresh token, then the stored one stays.
 */
data class AccessToken(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String?
)
