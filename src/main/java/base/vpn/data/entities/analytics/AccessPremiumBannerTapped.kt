/*
 * Singleton analytics event with no attributes and no revenue attached.
 */
package base.vpn.data.entities.analytics

object AccessPremiumBannerTapped : AnalyticEvent()
