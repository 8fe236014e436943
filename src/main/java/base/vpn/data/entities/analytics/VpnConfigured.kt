package base.vpn.data.entities.analytics

/**
 * Stored under the key "vpnConfigured".
 */
class VpnConfigured(value: Boolean) : Attribute(value)
