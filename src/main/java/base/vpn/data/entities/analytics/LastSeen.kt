package base.vpn.data.entities.analytics

/**
 * Stored under the key "lastSeen": the time in milliseconds.
 */
class LastSeen(value: Long) : Attribute(value)
