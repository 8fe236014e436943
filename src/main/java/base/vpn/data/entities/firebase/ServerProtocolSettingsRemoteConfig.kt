package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

/**
 * Protocol settings for servers that come without their own.
 */
data class ServerProtocolSettingsRemoteConfig(
    @SerializedName("vpnProtocol")
    val vpnProtocol: String,
    @SerializedName("vpnPortProtocol")
    val vpnPortProtocol: String
) : RemoteConfigObject()
