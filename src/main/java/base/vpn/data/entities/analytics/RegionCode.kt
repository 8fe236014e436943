/*
 * Attribute that keeps a string under the key regionCode.
 */
package base.vpn.data.entities.analytics

class RegionCode(value: String) : Attribute(value)
