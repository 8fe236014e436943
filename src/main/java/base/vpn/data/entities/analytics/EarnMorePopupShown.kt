/*
 * A stateless singleton event that passes no arguments to AnalyticEvent.
 */
package base.vpn.data.entities.analytics

object EarnMorePopupShown : AnalyticEvent()
