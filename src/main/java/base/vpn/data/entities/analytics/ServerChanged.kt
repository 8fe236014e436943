/*
 * Event putting the server name under "slag", and "premium" or "free" (chosen by isPremium) under
 * "type".
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class ServerChanged(server: Server) : AnalyticEvent(
    mapOf(
        "slag" to server.name,
        "type" to if (server.isPremium) "premium" else "free",
    )
)
