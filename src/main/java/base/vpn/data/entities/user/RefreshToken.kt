package base.vpn.data.entities.user

import com.google.gson.annotations.SerializedName

/**
 * The answer to a token refresh.
 */
data class RefreshToken(
    @SerializedName("accessToken")
    val accessToken: AccessToken
)
