/*
 * Event built from a Server: "slag" holds its name, "type" is premium or free according to
 * isPremium, and "server" holds its nasIdentifier.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class AttemptedToConnectPremium(server: Server) : AnalyticEvent(
    attributes = mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free",
        "server" to server.nasIdentifier
    )
)
