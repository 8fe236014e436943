/*
 * Attribute that keeps a string value under the key geoCountry.
 */
package base.vpn.data.entities.analytics

class GeoCountry(value: String) : Attribute(value)
