/*
 * Event with one property, "from", holding the caller-supplied string.
 */
package base.vpn.data.entities.analytics

class RatingClicked(from: String) : AnalyticEvent(
    mapOf(
        "from" to from,
    )
)
