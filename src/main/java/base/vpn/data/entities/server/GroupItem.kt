package base.vpn.data.entities.server

/**
 * The header row of a category, showing its name.
 */
data class GroupItem(val name: String) : ServerListItem()
