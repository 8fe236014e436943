/*
 * Event reporting the settings' VPN protocol and port protocol. Both proxy fields are fixed to
 * "N/a", unlike the "no_proxy" value that ServerConnected sends.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ProtocolSettingsChanged(protocolSettings: Server.ProtocolSettings) : AnalyticEvent(
    mapOf(
        "vpn_protocol" to protocolSettings.vpnProtocol,
        "vpn_port_protocol" to protocolSettings.vpnPortProtocol,
        "proxy_protocol" to "N/a",
        "proxy_over_nas" to "N/a"
    )
)
