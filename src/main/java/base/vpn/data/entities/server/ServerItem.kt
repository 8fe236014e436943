/*
 * Wraps one Server so it can stand as a row in the server list.
 */
package base.vpn.data.entities.server

data class ServerItem(val server: Server) : ServerListItem()
