/*
 * Event with all of ServerConnected's fields, including the "n/a" protocol fallback when
 * protocolSettings is null, plus the caller's error text under "error".
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerFailedConnection(server: Server, error: String) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free",
        "server" to server.nasIdentifier,
        "vpn_protocol" to (server.protocolSettings?.vpnProtocol ?: "n/a"),
        "proxy_protocol" to "no_proxy",
        "error" to error,
    )
)
