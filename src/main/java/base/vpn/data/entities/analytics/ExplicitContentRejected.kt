/*
 * An analytics event object that carries no data of its own.
 */
package base.vpn.data.entities.analytics

object ExplicitContentRejected : AnalyticEvent()
