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
) : RemoteConfigObject() {

    companion object {
        const val LOCAL_FILE_PATH = "server_protocol_settings_remote_config.json"
        const val REMOTE_CONFIG_PATH = "serverProtocolSettingsRemoteConfig_7_1"
    }
}
