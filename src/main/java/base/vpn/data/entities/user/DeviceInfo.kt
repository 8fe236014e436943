package base.vpn.data.entities.user

import base.vpn.data.entities.IfConfig
import com.google.gson.annotations.SerializedName

/**
 * What the API is told about this install: the app, its attribution id, its push token, where its
 * traffic comes out and its language. A data class, so its hash changes with any field and tells
 * whether the user needs patching. A value not known yet is null.
 */
data class DeviceInfo(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("appsFlyerId")
    val appsFlyerId: String?,
    @SerializedName("pushToken")
    val pushToken: String?,
    @SerializedName("ifConfig")
    val ifConfig: IfConfig?,
    @SerializedName("language")
    val language: String
)
