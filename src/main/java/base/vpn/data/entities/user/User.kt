/*
 * The user as the API returns it; Gson maps only the id key.
 */
package base.vpn.data.entities.user

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: String
)
