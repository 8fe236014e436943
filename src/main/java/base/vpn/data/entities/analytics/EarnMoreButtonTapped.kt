/*
 * A single shared event instance, built with AnalyticEvent's no-argument constructor.
 */
package base.vpn.data.entities.analytics

object EarnMoreButtonTapped : AnalyticEvent()
