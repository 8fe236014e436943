package base.vpn.data.entities.server

import com.google.gson.annotations.SerializedName

/**
 * The cluster the API picks for a server and protocol: where to connect and with what.
 * fullChain is the Base64 CA certificate chain; it may be missing.
 */
data class Cluster(
    @SerializedName("vpnProtocol")
    val vpnProtocol: VpnProtocol
) {

    /**
     * protocol is "openvpn" or "ikev2" (strongSwan); config is the OpenVPN profile text.
     */
    data class VpnProtocol(
        @SerializedName("protocol")
        val protocol: String,
        @SerializedName("hostname")
        val host: String?,
        @SerializedName("port")
        val port: Int?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("password")
        val password: String?,
        @SerializedName("config")
        val config: String?,
        @SerializedName("fullChain")
        val fullChain: String?
    )

    companion object {
        const val PROTOCOL_OPENVPN = "openvpn"
        const val PROTOCOL_IKEV2 = "ikev2"
    }
}
