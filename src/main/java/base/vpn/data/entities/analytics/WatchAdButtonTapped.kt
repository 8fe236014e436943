/*
 * Singleton event whose one instance is shared by every use.
 */
package base.vpn.data.entities.analytics

object WatchAdButtonTapped : AnalyticEvent()
