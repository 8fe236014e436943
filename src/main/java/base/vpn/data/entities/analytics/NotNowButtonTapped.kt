/*
 * One shared event object, with nothing passed to AnalyticEvent.
 */
package base.vpn.data.entities.analytics

object NotNowButtonTapped : AnalyticEvent()
