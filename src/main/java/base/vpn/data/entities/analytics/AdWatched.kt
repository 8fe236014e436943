/*
 * Event whose two attributes are the given type and from strings.
 */
package base.vpn.data.entities.analytics

class AdWatched(val type: String, val from: String) :
    AnalyticEvent(attributes = mapOf("type" to type, "from" to from))
