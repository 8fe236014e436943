/*
 * Event that passes five caller-supplied strings through unchanged. Each one sits under a key
 * spelled exactly like its parameter, such as afStatus or conciergeItems.
 */
package base.vpn.data.entities.analytics

class TutorialConcierge(
    afStatus: String,
    afName: String,
    afMediaSource: String,
    conciergeType: String,
    conciergeItems: String
) : AnalyticEvent(
    mapOf(
        "afStatus" to afStatus,
        "afName" to afName,
        "afMediaSource" to afMediaSource,
        "conciergeType" to conciergeType,
        "conciergeItems" to conciergeItems,
    )
)
