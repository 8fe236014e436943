/*
 * Sends the same two properties as ServerChanged: the name as "slag" and the tier as "type".
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerConnectAttempted(server: Server) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free"
    )
)
