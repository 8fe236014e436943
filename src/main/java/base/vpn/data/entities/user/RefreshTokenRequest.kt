/*
 * Request body for the token refresh call; Gson writes the token under the JSON key refreshToken.
 */
package base.vpn.data.entities.user

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refreshToken")
    val refreshToken: String
)
