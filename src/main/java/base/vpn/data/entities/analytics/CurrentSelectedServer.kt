/*
 * Stores the server's nasIdentifier under the key currentSelectedServer.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.server.Server

class CurrentSelectedServer(server: Server) : Attribute(server.nasIdentifier)
