/*
 * Carries the same name and tier properties as ServerConnectAttempted.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerDisconnectAttempted(server: Server) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free"
    )
)
