package base.vpn.data.entities.user

import base.vpn.data.entities.server.Server
import com.google.gson.annotations.SerializedName

/**
 * The answer to user creation: the user, its tokens and the servers of its account.
 */
data class CreateUser(
    @SerializedName("user")
    val user: User,
    @SerializedName("accessToken")
    val accessToken: AccessToken,
    @SerializedName("servers")
    val servers: List<Server>?
)
