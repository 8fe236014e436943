/*
 * Generic JSON envelope holding a success flag, optional typed data, and optional error code,
 * message and stack.
 */
package base.vpn.data.entities

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: T?,
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("stack")
    val stack: String?
)
