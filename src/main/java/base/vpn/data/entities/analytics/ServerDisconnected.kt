/*
 * Event with name, tier and nasIdentifier under "server", but without the protocol fields that
 * ServerConnected adds.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerDisconnected(server: Server) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free",
        "server" to server.nasIdentifier,
    )
)
