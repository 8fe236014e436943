package base.vpn.data.entities.server

/**
 * A row of the server list: a category header or a server.
 */
sealed class ServerListItem
