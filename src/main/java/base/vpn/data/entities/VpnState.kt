package base.vpn.data.entities

/**
 * State of the VPN tunnel as the connections report it.
 */
enum class VpnState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
