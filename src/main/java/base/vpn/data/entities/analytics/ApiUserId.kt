/*
 * Attribute wrapping one string value under the ApiUserId type.
 */
package base.vpn.data.entities.analytics

class ApiUserId(value: String) : Attribute(value)
