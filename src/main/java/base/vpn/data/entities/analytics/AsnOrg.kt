/*
 * Attribute subtype holding one string value, named AsnOrg.
 */
package base.vpn.data.entities.analytics

class AsnOrg(value: String) : Attribute(value)
