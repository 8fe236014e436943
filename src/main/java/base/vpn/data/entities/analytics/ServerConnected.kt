/*
 * Event with name, tier and nasIdentifier, plus the VPN protocol. The protocol falls back to "n/a"
 * when protocolSettings is null, and proxy_protocol is always "no_proxy".
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerConnected(server: Server) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free",
        "server" to server.nasIdentifier,
        "vpn_protocol" to (server.protocolSettings?.vpnProtocol ?: "n/a"),
        "proxy_protocol" to "no_proxy",
    )
)
